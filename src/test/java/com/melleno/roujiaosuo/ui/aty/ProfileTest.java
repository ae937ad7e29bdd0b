/*
 * End-to-end tests of the account's own screens, driven through Robolectric against the test
 * server. Each test registers a fresh user with `signUp`, which also makes it the session user,
 * then clicks through the screens and checks both the screen and the server's copy of the user.
 * The server's copy is read back with `user`. The static helpers (`next`, `forResult`,
 * `fromAlbum`, `typeIdNumber`, `picture`, `mineTab`, `mine`) are shared with other test classes.
 * `Pictures` stands in for the media index, so album screens list the files that `picture` writes
 * under DCIM.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.util.UserSession;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.melleno.roujiaosuo.AppRun.clickRow;
import static com.melleno.roujiaosuo.AppRun.returnResult;
import static com.melleno.roujiaosuo.AppRun.text;
import static com.melleno.roujiaosuo.AppRun.toast;
import static com.melleno.roujiaosuo.AppRun.type;
import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.dialog;
import static com.melleno.roujiaosuo.ui.aty.AddressInvoiceTest.pickArea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's own data: profile (avatar, name, gender), phone number, real-name and company certification. */
public class ProfileTest extends AppTest {

    @Before
    public void pictures() {
        // Registers `Pictures` under the "media" authority, so MediaStore queries made by the
        // album screens reach it and not an empty provider.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // With storage reported as mounted, the app reads and writes external storage, and
        // `picture` has a directory to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void lastClick() {
        // Runs what the last click posted (butterknife takes clicks again only after it).
        AppRun.idle();
    }

    @Test
    public void profileEditShowsOnMineTab() throws Exception {
        // `signUp` also stores this user in the session, so the screens opened next act as this
        // account.
        User me = signUp(server, "13900000011", "李四");
        HomeAty home = mineTab();
        mine(home).findViewById(R.id.tv_name).performClick();
        MyInfoAty info = next(home, MyInfoAty.class);

        // Avatar: SelectImgAty → album → the crop → upload.
        info.findViewById(R.id.iv_header).performClick();
        // The avatar click is expected to start SelectImgAty for a result; its intent is needed
        // again at the end to return SelectImgAty's result to MyInfoAty.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        SelectImgAty select = Robolectric.buildActivity(SelectImgAty.class, pick.intent).setup().get();
        select.findViewById(R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult album = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picture = picture("avatar.png");
        // Answers the album pick with the file written just before, as its data URI; SelectImgAty
        // then starts the crop screen.
        shadowOf(select).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        AppRun.findText(cropper.getWindow().getDecorView(), "完成").performClick();
        // The crop result goes to SelectImgAty first; only after that does SelectImgAty's own
        // result reach MyInfoAty.
        returnResult(select, crop.intent, cropper);
        // The avatar is uploaded once SelectImgAty finishes.
        returnResult(info, pick.intent, select);

        // Name and gender.
        type(info, R.id.edit_truename, "王五");
        info.findViewById(R.id.ll_women).performClick();
        AppRun.idle();
        info.findViewById(R.id.btn_submit).performClick();
        // The screen closes only after the server has accepted the change, so waiting for
        // `isFinishing` (up to 15000) waits for the reply.
        assertTrue("profile saved", AppRun.idleUntil(15000, info::isFinishing));

        JsonObject saved = user(server, me);
        assertEquals("王五", saved.get("truename").getAsString());
        // The women's choice is stored on the server as gender "2".
        assertEquals("2", saved.get("gender").getAsString());
        String avatar = saved.get("ava_img").getAsString();
        // The uploaded avatar lives under the server's upload path, and the session keeps the same
        // URL the server holds.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "upload/"));
        assertEquals(avatar, UserSession.getAvaImg(home));

        // Leaving the Mine tab and coming back makes it show the user again; the condition is
        // never true, so the full 3000 are idled for that reload.
        home.findViewById(R.id.tv_main).performClick();
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idleUntil(3000, () -> false);
        assertEquals("王五", text(mine(home), R.id.tv_name));
        assertEquals(avatar, UserSession.getAvaImg(home));
    }

    @Test
    public void phoneNumberChanges() throws Exception {
        User me = signUp(server, "13900000012", "赵六");
        HomeAty home = mineTab();
        mine(home).findViewById(R.id.tv_phone).performClick();
        MyInfoAty info = next(home, MyInfoAty.class);
        info.findViewById(R.id.ll_phone_number).performClick();
        UpdatePhoneAty step1 = next(info, UpdatePhoneAty.class);
        step1.findViewById(R.id.btn_getCode).performClick();
        // The code request is async; success is known only from the toast.
        assertTrue(AppRun.idleUntil(15000, () -> "验证码发送成功".equals(toast())));
        // The code is read back from the test server for the current number; only a matching code
        // lets the first step pass.
        type(step1, R.id.edit_code, server.smsCode("13900000012"));
        AppRun.idle();
        step1.findViewById(R.id.btn_next).performClick();
        UpdatePhoneNextAty step2 = next(step1, UpdatePhoneNextAty.class);
        type(step2, R.id.edit_phone, "13900000013");
        // The first step's toast says the same: only a new one shows that this reply has come.
        ShadowToast.reset();
        step2.findViewById(R.id.btn_getCode).performClick();
        assertTrue(AppRun.idleUntil(15000, () -> "验证码发送成功".equals(toast())));
        type(step2, R.id.edit_code, server.smsCode("13900000013"));
        AppRun.idle();
        step2.findViewById(R.id.btn_submit).performClick();
        // Closing step 2 is the sign that the server accepted the new number.
        assertTrue("number changed", AppRun.idleUntil(15000, step2::isFinishing));
        assertEquals("修改成功", toast());

        assertEquals("13900000013", user(server, me).get("mobile").getAsString());
        // A freshly built MyInfoAty reads the session, so the new number showing here proves the
        // session was updated too.
        info = Robolectric.buildActivity(MyInfoAty.class).setup().get();
        assertEquals("13900000013", text(info, R.id.tv_phone_number));
    }

    @Test
    public void realNameByIdPhotosIsUnderReview() throws Exception {
        User me = signUp(server, "13900000014", "孙七");
        HomeAty home = mineTab();
        mine(home).findViewById(R.id.tv_validate).performClick();
        AccountManagerAty account = next(home, AccountManagerAty.class);
        account.findViewById(R.id.ll_proveName).performClick();

        // Not complete yet: name, phone, area and a photo from the album first.
        CompleteMyInfoAty complete = next(account, CompleteMyInfoAty.class);
        // The screen fills the phone field from the account after loading, so this waits for that
        // before typing anything else.
        assertTrue(AppRun.idleUntil(15000, () -> "13900000014".equals(text(complete, R.id.edit_phone))));
        // Chooses an area through the area picker at indexes 0 and 0; the filled `tv_area` shows a
        // choice was made.
        pickArea(complete, R.id.ll_area, 0, 0);
        assertTrue(text(complete, R.id.tv_area).length() > 0);
        // The file written here is what `Pictures` lists, so the album in `fromAlbum` has a
        // picture to tick.
        picture("id-front.png");
        fromAlbum(complete, complete.findViewById(R.id.rl_img));
        assertTrue(AppRun.idleUntil(15000, () -> ((ImageView) complete.findViewById(R.id.iv_img)).getDrawable() != null));
        complete.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(15000, complete::isFinishing));
        // On the server, `intact` becomes "1" once this step is submitted.
        assertEquals("1", user(server, me).get("intact").getAsString());

        // The ID card's two sides: one from the album, one from the camera.
        ProveTrueNameAty prove = next(complete, ProveTrueNameAty.class);
        // Switches the form from the bank-card way to the ID-photo way (see `verificationRules`,
        // where the same switch turns the next error into the photo one).
        prove.findViewById(R.id.tv_switch).performClick();
        AppRun.idle();
        type(prove, R.id.edit_name, "孙七");
        typeIdNumber(prove, "11010519491231002X");
        fromAlbum(prove, prove.findViewById(R.id.rl_img1));
        assertTrue(AppRun.idleUntil(15000, () -> ((ImageView) prove.findViewById(R.id.iv_img1)).getDrawable() != null));
        prove.findViewById(R.id.rl_img2).performClick();
        // The second side comes from the camera flow, handled by `MyStoreTest.takePhoto`.
        MyStoreTest.takePhoto(prove);
        assertTrue(AppRun.idleUntil(15000, () -> ((ImageView) prove.findViewById(R.id.iv_img2)).getDrawable() != null));
        prove.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(15000, prove::isFinishing));

        // `vtruename` is "2" while photos await review, as opposed to "1" once a bank card
        // verifies and "0" with nothing sent.
        assertEquals("2", user(server, me).get("vtruename").getAsString());
        // A new AccountManagerAty reads the state afresh; under review, it shows 审核中 and the row
        // opens nothing but a toast.
        AccountManagerAty again = Robolectric.buildActivity(AccountManagerAty.class).setup().get();
        assertEquals("审核中", text(again, R.id.tv_proveName));
        AppRun.started(again);
        again.findViewById(R.id.ll_proveName).performClick();
        assertEquals("审核中", toast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void bankCardVerifiesThenCompanyIsUnderReview() throws Exception {
        User me = signUp(server, "13900000015", "周八");
        HomeAty home = mineTab();
        mine(home).findViewById(R.id.tv_name).performClick();
        MyInfoAty info = next(home, MyInfoAty.class);
        info.findViewById(R.id.ll_trueName).performClick();
        ProveTrueNameAty prove = next(info, ProveTrueNameAty.class);
        type(prove, R.id.edit_name, "周八");
        typeIdNumber(prove, "110105194912310038");
        type(prove, R.id.edit_bank, "6222020200112233445");
        prove.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(15000, prove::isFinishing));
        assertEquals("实名认证成功", toast());
        // A bank card verifies at once, so `vtruename` goes straight to "1" and the row now opens
        // the success screen, not the form.
        assertEquals("1", user(server, me).get("vtruename").getAsString());
        AppRun.started(home);
        info.findViewById(R.id.ll_trueName).performClick();
        next(info, ProveTrueNameSuccessAty.class);

        mine(home).findViewById(R.id.tv_validate).performClick();
        AccountManagerAty account = next(home, AccountManagerAty.class);
        account.findViewById(R.id.ll_proveCom).performClick();
        final ProveCompanyAty company = next(account, ProveCompanyAty.class);
        // The condition never holds; this only idles 1000 so the company screen can finish loading
        // before fields are typed.
        AppRun.idleUntil(1000, () -> false);
        type(company, R.id.edit_name, "周氏冻品有限公司");
        type(company, R.id.edit_jinE, "500");
        type(company, R.id.edit_address, "天津市东丽区");
        company.findViewById(R.id.ll_time).performClick();
        AppRun.idle();
        // Confirms the date dialog as it opens, and the chosen year is then read from the screen,
        // so the test needs no fixed date.
        dialog(company, "selectDateDialogFmt").getView().findViewById(R.id.btn_sure).performClick();
        AppRun.idle();
        String regyear = text(company, R.id.tv_time);

        company.findViewById(R.id.ll_jieShao).performClick();
        // The description editor is found by the request code the company screen starts it with,
        // skipping any other starts queued on the way.
        ShadowActivity.IntentForResult edit = forResult(company, 1001);
        ContentAty content = Robolectric.buildActivity(ContentAty.class, edit.intent).setup().get();
        type(content, R.id.edit_content, "进口冻品批发");
        content.findViewById(R.id.btn_submit).performClick();
        returnResult(company, edit.intent, content);

        company.findViewById(R.id.ll_zhuying).performClick();
        ShadowActivity.IntentForResult pickGoods = forResult(company, 1002);
        MainGoodsAty goods = Robolectric.buildActivity(MainGoodsAty.class, pickGoods.intent).setup().get();
        clickRow(goods.findViewById(R.id.recyclerView), 0);
        // The second-level list is in a dialog that appears only after the first row's data loads,
        // so this waits for both the dialog and its list.
        assertTrue(AppRun.idleUntil(15000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_2ji) != null));
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_2ji), 0);
        goods.findViewById(R.id.btn_submit).performClick();
        returnResult(company, pickGoods.intent, goods);
        // The text the screen shows for the main goods is later compared with what the server
        // stored.
        String combus = text(company, R.id.tv_zhuying);
        assertTrue(combus, combus.length() > 0);

        picture("licence.png");
        // Each of the three image grids gets one picture; clicking row 0 opens the image dialog,
        // so `fromAlbum` is called with no view to click.
        int[] grids = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3};
        for (int grid : grids) {
            final RecyclerView list = company.findViewById(grid);
            clickRow(list, 0);
            fromAlbum(company, null);
            // Reaching a count of 2 is taken as the sign that the picked picture was added to that
            // grid.
            assertTrue(AppRun.idleUntil(15000, () -> list.getAdapter().getItemCount() == 2));
        }
        company.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(15000, company::isFinishing));

        JsonObject saved = user(server, me);
        assertEquals("2", saved.get("vcompany").getAsString());
        assertEquals("周氏冻品有限公司", saved.get("company").getAsString());
        // The company details are stored apart from the user; this call returns them under
        // `data.hand`.
        JsonObject cert = AppRun.post(server, "mvalibank_api.php", "action", "show", "token", me.getToken())
                .getAsJsonObject("data").getAsJsonObject("hand");
        assertEquals(regyear, cert.get("regyear").getAsString());
        assertEquals(combus, cert.get("combus").getAsString());
        // `thumb2s` holds the pictures of one grid, so one picture gives a size of 1.
        assertEquals(1, cert.getAsJsonArray("thumb2s").size());
        AccountManagerAty again = Robolectric.buildActivity(AccountManagerAty.class).setup().get();
        assertEquals("审核中", text(again, R.id.tv_proveCom));
    }

    @Test
    public void profileAndPhoneRulesSendNothingWrong() throws Exception {
        User me = signUp(server, "13900000016", "钱一");
        // The second account owns 13900000017, which is used below as a number that is already
        // taken.
        signUp(server, "13900000017", "钱二");
        // `signUp` made the second account the session user; this makes the first one current
        // again.
        UserSession.saveUser(RuntimeEnvironment.getApplication(), me);
        MyInfoAty info = Robolectric.buildActivity(MyInfoAty.class).setup().get();
        EditText name = info.findViewById(R.id.edit_truename);
        name.setText("");
        info.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写要修改的真实名字", toast());
        name.setText("张");
        AppRun.idle();
        info.findViewById(R.id.btn_submit).performClick();
        assertEquals("真实姓名在2到6个字之间", toast());
        // Idles 500 so a request, had one been sent, could have closed the screen; it stays open
        // and the server still has the old name.
        AppRun.idleUntil(500, () -> false);
        assertTrue(!info.isFinishing());
        assertEquals("钱一", user(server, me).get("truename").getAsString());

        UpdatePhoneAty step1 = Robolectric.buildActivity(UpdatePhoneAty.class).setup().get();
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请获取验证码", toast());
        UpdatePhoneNextAty step2 = Robolectric.buildActivity(UpdatePhoneNextAty.class).setup().get();
        EditText phone = step2.findViewById(R.id.edit_phone);
        step2.findViewById(R.id.btn_submit).performClick();
        assertEquals("请获取验证码", toast());
        // Ten digits, one short, so the format check rejects it before anything is sent.
        phone.setText("1390000001");
        AppRun.idle();
        step2.findViewById(R.id.btn_getCode).performClick();
        assertEquals("请输入正确的手机号", toast());
        // A number another account has: the code is sent, the change refused.
        phone.setText("13900000017");
        AppRun.idle();
        step2.findViewById(R.id.btn_getCode).performClick();
        // The code request succeeds for a taken number; only the submit is refused.
        assertTrue(AppRun.idleUntil(15000, () -> "验证码发送成功".equals(toast())));
        type(step2, R.id.edit_code, server.smsCode("13900000017"));
        step2.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(15000, () -> "该手机号已注册".equals(toast())));
        // A wrong code.
        phone.setText("13900000018");
        // Idles 1100 before asking again for the new number.
        AppRun.idleUntil(1100, () -> false);
        step2.findViewById(R.id.btn_getCode).performClick();
        // The success toast would read the same as the last one, so the wait is on the server
        // holding a code for this number.
        assertTrue(AppRun.idleUntil(15000, () -> server.smsCode("13900000018") != null));
        // Any code unlike the one sent will do: if the sent one is 000000 the test types 111111,
        // else 000000.
        String wrong = server.smsCode("13900000018").equals("000000") ? "111111" : "000000";
        type(step2, R.id.edit_code, wrong);
        AppRun.idle();
        step2.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.idleUntil(15000, () -> "验证码错误".equals(toast())));
        assertTrue(!step2.isFinishing());
        // Neither the server nor the session took any of the refused numbers.
        assertEquals("13900000016", user(server, me).get("mobile").getAsString());
        assertEquals("13900000016", UserSession.getMobile(step2));
    }

    @Test
    public void verificationRules() throws Exception {
        User me = signUp(server, "13900000019", "冯三");
        AccountManagerAty account = Robolectric.buildActivity(AccountManagerAty.class).setup().get();
        account.findViewById(R.id.ll_proveCom).performClick();
        // Company verification needs real-name verification first; with `vtruename` at "0" the row
        // shows only this toast.
        assertEquals("未实名认证", toast());
        assertEquals(null, shadowOf(account).getNextStartedActivity());

        CompleteMyInfoAty complete = Robolectric.buildActivity(CompleteMyInfoAty.class).setup().get();
        // Waits for the screen to load the account's name, so the first failing check is the area,
        // not a missing name.
        assertTrue(AppRun.idleUntil(15000, () -> ((EditText) complete.findViewById(R.id.edit_name)).length() > 0));
        complete.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择所在地区", toast());

        ProveTrueNameAty prove = Robolectric.buildActivity(ProveTrueNameAty.class).setup().get();
        // Each submit shows the first missing field in turn: name, ID number, bank card, then the
        // card's format.
        prove.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入真实姓名", toast());
        type(prove, R.id.edit_name, "冯三");
        AppRun.idle();
        prove.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入身份证号", toast());
        typeIdNumber(prove, "110105194912310054");
        prove.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入银行卡号", toast());
        type(prove, R.id.edit_bank, "6222");
        AppRun.idle();
        prove.findViewById(R.id.btn_submit).performClick();
        // The card's format is rejected only after a wait, so the check is not made as
        // synchronously as the empty-field ones.
        assertTrue(AppRun.idleUntil(15000, () -> "请填写正确的银行卡号".equals(toast())));
        assertTrue(!prove.isFinishing());
        prove.findViewById(R.id.tv_switch).performClick();
        AppRun.idle();
        prove.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传身份证正反面照片", toast());
        // None of the rejected tries changed the verification state on the server or in the
        // session.
        assertEquals("0", user(server, me).get("vtruename").getAsString());
        assertEquals("0", UserSession.getVtruename(prove));
    }

    // ------------------------------------------------------------------------------ helpers

    /** Types on ProveTrueNameAty's own keypad. */
    static void typeIdNumber(ProveTrueNameAty prove, String number) {
        // Index is the digit itself, so '7' clicks `keys[7]`; only digits and 'X' are expected in
        // `number`.
        int[] keys = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
        AppRun.idle();
        // Clicking the ID field opens the keypad; `btn_done` closes it once all characters are in.
        prove.findViewById(R.id.edit_idNumber).performClick();
        for (char c : number.toCharArray()) {
            prove.findViewById(c == 'X' ? R.id.tvX : keys[c - '0']).performClick();
            // Idling after each key lets each click be handled before the next one.
            AppRun.idle();
        }
        prove.findViewById(R.id.btn_done).performClick();
        AppRun.idle();
    }

    /** The image dialog (opened by `add`, or open already) → 相册 → AlbumAty, where the newest picture of the storage is ticked. */
    static void fromAlbum(Activity host, View add) {
        // A null `add` means the image dialog is already open, as when a grid row was clicked.
        if (add != null) {
            add.performClick();
        }
        AppRun.idle();
        Fragment dialog = dialog(host, "selectImgDialogFmt");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.tv_photoAlbum).performClick();
        AppRun.idle();
        // The album is found by the request code the image dialog starts it with.
        ShadowActivity.IntentForResult open = forResult(host, 401);
        AlbumAty album = Robolectric.buildActivity(AlbumAty.class, open.intent).setup().get();
        final RecyclerView list = album.findViewById(R.id.recyclerView);
        // The album loads the media index async; this waits until it lists at least one picture,
        // then ticks the first row.
        assertTrue("pictures listed", AppRun.idleUntil(15000, () -> list.getAdapter().getItemCount() > 0));
        AppRun.row(list, 0).findViewById(R.id.iv_select).performClick();
        AppRun.idle();
        album.findViewById(R.id.tv_do).performClick();
        returnResult(host, open.intent, album);
    }

    /** What was started for this result (the list also holds plain starts). */
    static ShadowActivity.IntentForResult forResult(Activity host, int requestCode) {
        // Draws from the queue of started-for-result intents until the code matches; the ones
        // skipped are consumed and can't be read again.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            if (i.requestCode == requestCode) {
                return i;
            }
        }
        // Reached when the queue runs dry without a match.
        throw new AssertionError("nothing started for " + requestCode);
    }

    /** A user registered with the server as RegisterAty would, and logged in (the session holds the reply). */
    static User signUp(MallServer server, String mobile, String name) {
        // Registers through the server's API, not through the register screen, with a fixed
        // password that other tests log in with.
        User u = AppRun.register(server, mobile, "secret1", name);
        UserSession.saveUser(RuntimeEnvironment.getApplication(), u);
        return u;
    }

    /** HomeAty on its Mine tab, once the start's own screens (ad, update check) are done with. */
    static HomeAty mineTab() {
        final HomeAty home = AppRun.startHome();
        // HomeAty's update check has to be done before the test goes on, so a late offer can't
        // land among the test's own starts.
        assertTrue(AppRun.idleUntil(15000, () -> !home.canShowUpdate()));
        // The starts HomeAty made at its own start are handled here, so the Mine tab is the
        // current state.
        AppRun.started(home);
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        return home;
    }

    /** The Mine tab's view. */
    static View mine(HomeAty home) {
        return AppRun.fragment(home.getSupportFragmentManager(), MineFragment.class).getView();
    }

    /** The user as the server now has it. */
    static JsonObject user(MallServer server, User me) {
        return AppRun.post(server, "global_api.php", "action", "user", "token", me.getToken()).getAsJsonObject("data");
    }

    /** What `from` started last, which must be of this class, built and set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = AppRun.next(from);
        // Fails with the expected class's name when `from` started nothing at all.
        assertNotNull(type.getSimpleName() + " not started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** A small photo on the external storage, as a camera app leaves it. */
    static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Red grows with x and green with y, so the picture is not flat; at x=63 and y=47
                // red is 252 and green 235, both within a byte.
                img.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
            }
        }
        // A real PNG on disk, so image loaders and the crop screen can decode it.
        ImageIO.write(img, "png", file);
        return file;
    }

    /** The device's picture index (MediaStore) for what this test put in the external storage. */
    public static class Pictures extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are named as MediaStore names them, so code reading the cursor by those
            // names finds them.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{
                    "_display_name", "date_modified", "_data"});
            // `listFiles` gives null when DCIM doesn't exist; then the cursor is empty.
            File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
            for (File f : files == null ? new File[0] : files) {
                // `lastModified` is in milliseconds and MediaStore's `date_modified` is in
                // seconds, hence the division by 1000.
                c.addRow(new Object[]{f.getName(), f.lastModified() / 1000, f.getPath()});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
