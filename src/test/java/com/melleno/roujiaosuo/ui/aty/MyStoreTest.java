/*
 * Tests the shop screens reached from the 我的 tab. Each test signs a phone number into the server
 * with a JSON profile whose flags (vtruename, vcompany, intact, groupid and more) decide which
 * gate, prompt or form the app shows. Child screens are opened by building the activity from the
 * intent the parent started, and their result goes back to the parent through returnResult, so
 * each form is driven as the real flow would drive it. Later steps reopen screens to read what the
 * server kept, so steps within a test depend on their order and on server state between requests.
 * The takePhoto helper at the end is shared by the two tests that add pictures.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.click;
import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.dialog;
import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.mine;
import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.open;
import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.pickArea;
import static com.melleno.roujiaosuo.AppRun.returnResult;
import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.signIn;
import static com.melleno.roujiaosuo.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的店铺 (behind checkVerified): complete, preview, edit and extend the shop; 申请入驻 from 账户管理. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyStoreTest extends AppTest {


    @Test
    public void personalShopIsCompletedThenPreviewedAndItsRenewalStaysUnpaid() throws Exception {
        // A profile with only vtruename "1" and no shop data makes 我的店铺 stop at the prompt asking
        // for the shop's data instead of opening the store.
        signIn(server, "13922220001", "{\"vtruename\":\"1\"}");
        HomeAty home = mine(3);
        // The gate asks for the shop's data first.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_sure).performClick();
        CompleteStoreAty complete = AppRun.open(home, CompleteStoreAty.class);
        // The phone field comes prefilled with the signed-in number.
        assertEquals("13922220001", ((EditText) complete.findViewById(R.id.edit_phone)).getText().toString());
        // The category sheet depends on a server reply, so the click is retried inside the wait
        // until a sheet with that tag exists; clicking only when none is found avoids opening a
        // second sheet.
        assertTrue(AppRun.idleUntil(5000, () -> {
            if (dialog(complete, "bottomGoodsCatDialogFmt") == null) {
                complete.findViewById(R.id.ll_category).performClick();
            }
            return dialog(complete, "bottomGoodsCatDialogFmt") != null;
        }));
        // The chosen entry must show as "猪肉类/猪五花", the first level and the second level joined by
        // a slash.
        click(dialog(complete, "bottomGoodsCatDialogFmt").getView().findViewById(R.id.rv_2ji), 0, 0);
        assertEquals("猪肉类/猪五花", ((TextView) complete.findViewById(R.id.tv_category)).getText().toString());
        // Arguments 2 and 1 must resolve to "山东省青岛市" in the area data, so reordering that data
        // breaks this step.
        pickArea(complete, R.id.ll_area, 2, 1);
        assertEquals("山东省青岛市", ((TextView) complete.findViewById(R.id.tv_area)).getText().toString());
        complete.findViewById(R.id.rl_img).performClick();
        takePhoto(complete);
        complete.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after the submit reply, hence the wait; the toast is read only
        // afterwards.
        assertTrue(AppRun.idleUntil(5000, complete::isFinishing));
        assertEquals("完善资料成功请实名认证", toast());

        // Now the gate lets the user in; the preview is the personal shop with what was sent.
        MyStoreAty store = AppRun.open(mine(3), MyStoreAty.class);
        PersonalStoreAty preview = open(store, R.id.tv_1, PersonalStoreAty.class);
        // The preview shows only the second-level category after 主营： and splits province and city
        // with a space, unlike the form's joined "山东省青岛市".
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.texts(preview.getWindow().getDecorView()).contains("主营：猪五花")));
        assertTrue(AppRun.texts(preview.getWindow().getDecorView()).contains("山东省 青岛市"));

        // 延长服务期限: the billing stand-in answers unpaid until the test sets it paid.
        ExtendStoreAty extend = open(store, R.id.tv_3, ExtendStoreAty.class);
        TextView result = extend.findViewById(R.id.tv_pay_result);
        // The same button is clicked twice: the first reply must read UNPAID, and after
        // setPaid(true) the second must read SUCCESS, so the screen has to allow a repeated
        // payment query.
        extend.findViewById(R.id.btn_pay).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> result.getText().toString().equals("UNPAID")));
        server.setPaid(true);
        extend.findViewById(R.id.btn_pay).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> result.getText().toString().equals("SUCCESS")));
    }

    @Test
    public void companyShopIsEditedWithIntroductionAndPhotos() throws Exception {
        // The license image URL points at the test server's own base URL and goes into the
        // certificate's thumbs.
        String license = server.baseUrl() + "img/license.png";
        signIn(server, "13922220002", "{\"vtruename\":\"1\",\"vcompany\":\"1\",\"intact\":\"1\",\"intactcom\":\"1\","
                + "\"company\":\"青岛冷链有限公司\",\"_cert\":{\"itemid\":\"77\",\"title\":\"青岛冷链有限公司\",\"price\":\"500\","
                + "\"regyear\":\"2010\",\"street\":\"青岛市市南区2号\",\"cominfo\":\"冷链仓储\",\"combus\":\"猪五花\",\"mode\":\"贸易商\","
                + "\"thumbs\":[\"" + license + "\"],\"thumb1s\":[],\"thumb2s\":[]}}");
        MyStoreAty store = AppRun.open(mine(3), MyStoreAty.class);
        CompanyStoreAty shop = open(store, R.id.tv_1, CompanyStoreAty.class);
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.texts(shop.getWindow().getDecorView()).contains("冷链仓储")));
        // CompanyStore2Aty shows the same shop, which has no office or product photos yet.
        CompanyStore2Aty shop2 = Robolectric.buildActivity(CompanyStore2Aty.class, shop.getIntent()).setup().get();
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.texts(shop2.getWindow().getDecorView()).contains("冷链仓储")));

        UpdateCompanyStoreAty edit = open(store, R.id.tv_2, UpdateCompanyStoreAty.class);
        TextView name = edit.findViewById(R.id.tv_name);
        // The company name loads from the server, so it is awaited rather than read at once.
        assertTrue(AppRun.idleUntil(5000, () -> name.getText().toString().equals("青岛冷链有限公司")));
        edit.findViewById(R.id.ll_introduce).performClick();
        Intent write = shadowOf(edit).getNextStartedActivity();
        ContentAty content = Robolectric.buildActivity(ContentAty.class, write).setup().get();
        // ContentAty opens with the certificate's current cominfo, "冷链仓储", from which it is
        // edited.
        assertEquals("冷链仓储", ((EditText) content.findViewById(R.id.edit_content)).getText().toString());
        ((EditText) content.findViewById(R.id.edit_content)).setText("进口冻品批发，冷链直达");
        content.findViewById(R.id.btn_submit).performClick();
        // returnResult hands ContentAty's result back to the edit screen, which then shows the new
        // introduction.
        returnResult(edit, write, content);
        assertEquals("进口冻品批发，冷链直达", ((TextView) edit.findViewById(R.id.tv_introduce)).getText().toString());
        // No other step of the edit touches the kind of business, yet afterwards the shop shows
        // 经销商 where the certificate had 贸易商, so this click is the step that changes it.
        edit.findViewById(R.id.ll_3).performClick();
        AppRun.idle();
        // For each photo grid, the first item is clicked, a picture is taken, and the grid must
        // reach exactly 2 items; the wait covers the upload reply.
        for (int grid : new int[]{R.id.recyclerView2, R.id.recyclerView3}) {
            RecyclerView photos = edit.findViewById(grid);
            click(photos, 0, 0);
            takePhoto(edit);
            assertTrue(AppRun.idleUntil(5000, () -> photos.getAdapter().getItemCount() == 2));
        }
        edit.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(5000, edit::isFinishing));

        // The edit keeps the approved company: 我的店铺 from a new 我的 tab (which reloads the profile)
        // opens the company shop, with the new introduction, kind of business and office photo.
        store = AppRun.open(mine(3), MyStoreAty.class);
        CompanyStoreAty again = open(store, R.id.tv_1, CompanyStoreAty.class);
        assertTrue(AppRun.idleUntil(5000, () -> AppRun.texts(again.getWindow().getDecorView()).contains("进口冻品批发，冷链直达")));
        // The edit must keep the approved company, so 我的店铺 still opens CompanyStoreAty and shows
        // the new kind of business.
        assertTrue(AppRun.texts(again.getWindow().getDecorView()).contains("经销商"));
        again.findViewById(R.id.iv_shili_2).performClick();
        // The viewer intent carries exactly one office photo whose URL lies under the server's
        // upload/ path, so the picture taken in the edit was uploaded and saved on the shop.
        List<String> office = shadowOf(again).getNextStartedActivity().getStringArrayListExtra("thumbs");
        assertEquals(1, office.size());
        assertTrue(office.get(0), office.get(0).startsWith(server.baseUrl() + "upload/"));
    }

    @Test
    public void companyAppliesToOpenItsShop() {
        // A profile with a certified company plus address, mode and business prefills the entry
        // form; mine(0) is used here, while the shop tests use mine(3).
        signIn(server, "13922220003", "{\"vtruename\":\"1\",\"vcompany\":\"1\",\"intact\":\"1\",\"intactcom\":\"1\","
                + "\"company\":\"大连海产有限公司\",\"address\":\"大连市中山区\",\"mode\":\"贸易商\",\"business\":\"羊排\"}");
        AccountManagerAty account = AppRun.open(mine(0), AccountManagerAty.class);
        ShopEnterAty form = open(account, R.id.ll_shopEnter, ShopEnterAty.class);
        EditText address = form.findViewById(R.id.edit_address);
        assertTrue(AppRun.idleUntil(5000, () -> address.getText().toString().equals("大连市中山区")));
        assertEquals("大连海产有限公司", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("赵六", ((EditText) form.findViewById(R.id.edit_people)).getText().toString());
        // The address is changed so the reopened form can show that the server kept the edit.
        address.setText("大连市甘井子区");

        form.findViewById(R.id.ll_companyXingZhi).performClick();
        AppRun.idle();
        // The type dialog is looked up again before each click; the idle steps let the choice
        // apply before confirming, and 生产商 then replaces the profile's 贸易商.
        dialog(form, "selectCompanyTypeDialog").getView().findViewById(R.id.rl_1).performClick();
        AppRun.idle();
        dialog(form, "selectCompanyTypeDialog").getView().findViewById(R.id.btn_sure).performClick();
        AppRun.idle();
        assertEquals("生产商", ((TextView) form.findViewById(R.id.tv_companyXingZhi)).getText().toString());

        // 主营产品: one more from the category sheet of MainGoodsAty.
        form.findViewById(R.id.ll_zhuying).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        MainGoodsAty goods = Robolectric.buildActivity(MainGoodsAty.class, pick).setup().get();
        // A second category and then a second item from its sheet add one product: the field
        // becomes "猪后腿,羊排", the new product joined before the profile's 羊排 by a comma.
        click(goods.findViewById(R.id.recyclerView), 1, 0);
        // The wait holds until the latest dialog is showing and has its second-level list, so the
        // click below has a list to hit.
        assertTrue(AppRun.idleUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_2ji) != null));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rv_2ji), 1, 0);
        goods.findViewById(R.id.btn_submit).performClick();
        returnResult(form, pick, goods);
        assertEquals("猪后腿,羊排", ((TextView) form.findViewById(R.id.tv_zhuYing)).getText().toString());

        form.findViewById(R.id.ll_jianJie).performClick();
        Intent write = shadowOf(form).getNextStartedActivity();
        ContentAty content = Robolectric.buildActivity(ContentAty.class, write).setup().get();
        ((EditText) content.findViewById(R.id.edit_content)).setText("专营进口羊肉");
        content.findViewById(R.id.btn_submit).performClick();
        returnResult(form, write, content);

        // Submitting must close the form and show the 申请已提交 toast once the server replies.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(5000, form::isFinishing));
        assertEquals("申请已提交", toast());

        // Opened again, the form reads back what the server keeps.
        ShopEnterAty again = open(account, R.id.ll_shopEnter, ShopEnterAty.class);
        EditText address2 = again.findViewById(R.id.edit_address);
        assertTrue(AppRun.idleUntil(5000, () -> address2.getText().toString().equals("大连市甘井子区")));
        assertEquals("生产商", ((TextView) again.findViewById(R.id.tv_companyXingZhi)).getText().toString());
        assertEquals("猪后腿,羊排", ((TextView) again.findViewById(R.id.tv_zhuYing)).getText().toString());
    }

    @Test
    public void gatesAndFormsRefuseWhatTheCodeRefuses() {
        // Real-name check under review: 我的店铺 only says so.
        signIn(server, "13922220004", "{\"vtruename\":\"2\"}");
        HomeAty home = mine(3);
        assertEquals("实名认证审核中,无法使用此功能",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        assertNull(AppRun.next(home, MyStoreAty.class));

        // No company certificate: no shop application; the shop form names its first missing field.
        signIn(server, "13922220005", "{\"vtruename\":\"1\"}");
        AccountManagerAty account = AppRun.open(mine(0), AccountManagerAty.class);
        account.findViewById(R.id.ll_shopEnter).performClick();
        assertEquals("企业认证通过后才能申请入驻", toast());
        assertNull(shadowOf(account).getNextStartedActivity());
        CompleteStoreAty complete = Robolectric.buildActivity(CompleteStoreAty.class).setup().get();
        // Built with no intent and submitted empty, the shop form names its first missing field,
        // the category, and stays open.
        complete.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择主营品类", toast());
        assertFalse(complete.isFinishing());

        // A shop already entered (group 10) is not applied for again.
        signIn(server, "13922220006", "{\"vtruename\":\"1\",\"vcompany\":\"1\",\"groupid\":\"10\"}");
        AccountManagerAty entered = AppRun.open(mine(0), AccountManagerAty.class);
        assertEquals("已入驻", ((TextView) entered.findViewById(R.id.tv_enterShop)).getText().toString());
        entered.findViewById(R.id.ll_shopEnter).performClick();
        assertEquals("已入驻", toast());
        assertNull(shadowOf(entered).getNextStartedActivity());
    }

    /** The app's photo dialog → 拍照: the camera writes a small picture where the app asked, and returns. */
    static void takePhoto(Activity host) throws Exception {
        // The idle lets the dialog opened by the caller's click appear; otherwise the tag lookup
        // can return null and the next call throws.
        AppRun.idle();
        // The click goes to the take-a-picture row of the dialog tagged selectImgDialogFmt, with
        // 0xffffffff passed along to AppRun.takePhoto.
        AppRun.takePhoto(host, dialog(host, "selectImgDialogFmt").getView().findViewById(R.id.tv_takeAPicture), 0xffffffff);
    }
}
