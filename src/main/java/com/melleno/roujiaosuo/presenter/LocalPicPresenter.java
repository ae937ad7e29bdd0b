package com.melleno.roujiaosuo.presenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.ui.view.LocalPicView;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reads the device's images from the MediaStore off the main thread and delivers them to a
 * LocalPicView. loadPictures builds an Rx chain whose single dummy item triggers queryLocalPics on
 * an io thread, switches to the main thread, and passes the list to showLocalPics. queryLocalPics
 * collects the name, modified time and path of each image, newest first.
 */
public class LocalPicPresenter extends BasePresenter<LocalPicView>{

    public void loadPictures(){
        if(isViewAttached()){
            // The string only starts the chain; the map step ignores its value.
            addSubscription(Observable.just("hello")
                    .map(new Func1<String, ArrayList<LocalPicBean>>() {
                        @Override
                        public ArrayList<LocalPicBean> call(String s) {
                            ArrayList<LocalPicBean> data = queryLocalPics();
                            return data;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, ArrayList<LocalPicBean>>() {
                        @Override
                        public ArrayList<LocalPicBean> call(Throwable throwable) {
                            getView().showMessage("加载图片失败");
                            return null;
                        }
                    })
                    .subscribe(new Subscriber<ArrayList<LocalPicBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Left empty because onErrorReturn has already turned any error into a
                        // null item.
                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(ArrayList<LocalPicBean> data) {
                            showPictures(data);
                        }

                        private void showPictures(ArrayList<LocalPicBean> data){
                            getView().showLocalPics(data);
                        }
                    })
            );
        }
    }

    private ArrayList<LocalPicBean> queryLocalPics(){
        ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        ArrayList<LocalPicBean> localPicBeens = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // Sorting by DATE_MODIFIED descending lists the most recently changed images first. The
        // null projection and selection return every column for every external image.
        String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc";
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,selection,selectionArgs,sortOrder);
        // A null cursor gives an empty list. The cursor is closed only after all rows have been
        // read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                // Despite the variable name, this stores the modified time, not the added time.
                long dateAdd = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                localPicBeens.add(new LocalPicBean(displayName,dateAdd,path));
            }
            cursor.close();
        }
        return localPicBeens;
    }


}
