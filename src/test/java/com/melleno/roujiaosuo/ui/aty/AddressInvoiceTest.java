/*
 * Robolectric tests drive the shipping-address and invoice screens against the `server` that
 * AppTest provides, checking both the lists on screen and what the server keeps. Every test first
 * calls signIn, which registers the mobile, sets its user fields on the server, reads the user
 * back and saves it as the app's session; only after that do screens hold a token. Screens are
 * reached through the 我的 tab (mine) or built straight from an Intent, and forms report back to
 * their list through returnResult. Results arrive asynchronously, so checks poll with
 * AppRun.idleUntil. The static helpers at the bottom are shared with MyStoreTest, which relies on
 * their order of steps.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melleno.roujiaosuo.AppRun;
import com.melleno.roujiaosuo.AppTest;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.FaPiaoListResult;
import com.melleno.roujiaosuo.data.entity.ShouHuoAddressListResult;
import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.server.MallServer;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.melleno.roujiaosuo.AppRun.returnResult;
import static com.melleno.roujiaosuo.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账户管理: shipping addresses (GetGoodsAddressAty, NewAddressAty) and the hidden invoice entry (InvoiceInfoAty, AddInvoiceAty). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddressInvoiceTest extends AppTest {

    /**
     * The one account every test in this class registers and signs in as.
     */
    static final String MOBILE = "13911112222";

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        signIn(server, MOBILE, "{}");
        AccountManagerAty account = AppRun.open(mine(0), AccountManagerAty.class);
        account.findViewById(R.id.tv_address).performClick();
        GetGoodsAddressAty list = AppRun.open(account, GetGoodsAddressAty.class);
        // The adapter is read once and every later check polls this same object, so the list has
        // to refresh its data in place for the waits below to succeed.
        BaseQuickAdapter rows = adapter(list);

        list.findViewById(R.id.tv_add).performClick();
        // Province 2 and city 1 are row positions in the area picker; the check further down shows
        // they give 山东省 青岛市.
        fillAddress(list, "李四", "13912345678", 2, 1, "市南区香港中路1号");
        assertTrue(AppRun.idleUntil(5000, () -> rows.getData().size() == 1));
        list.findViewById(R.id.tv_add).performClick();
        fillAddress(list, "王五", "13912345679", 0, 0, "朝阳区建国路2号");
        assertTrue(AppRun.idleUntil(5000, () -> rows.getData().size() == 2));
        // The newer address is listed first: 王五, added second, is row 0.
        assertEquals("王五", address(rows, 0).getTruename());

        // 李四 (row 1) becomes the default and moves to the top, the row and what it stands for.
        click(list.findViewById(R.id.recyclerView), 1, R.id.iv_moren);
        assertTrue(AppRun.idleUntil(5000, () -> "设置成功".equals(toast())));
        assertEquals("李四", address(rows, 0).getTruename());

        // Edit the top row, 李四: the form comes filled in, with its area; a new street is saved.
        click(list.findViewById(R.id.recyclerView), 0, R.id.tv_edit);
        // This pops the Intent the edit tap started; building NewAddressAty from it is what tells
        // the form which address to load.
        Intent edit = shadowOf(list).getNextStartedActivity();
        NewAddressAty form = Robolectric.buildActivity(NewAddressAty.class, edit).setup().get();
        EditText street = form.findViewById(R.id.edit_address);
        assertTrue(AppRun.idleUntil(5000, () -> street.getText().toString().equals("市南区香港中路1号")));
        assertEquals("山东省 青岛市", ((TextView) form.findViewById(R.id.tv_diqu)).getText().toString());
        street.setText("崂山区海尔路9号");
        form.findViewById(R.id.btn).performClick();
        // A built activity does not hand its result back on its own, so returnResult links the
        // finished form to the list that started it with `edit`.
        returnResult(list, edit, form);
        assertTrue(AppRun.idleUntil(5000, () -> address(rows, 0).getAddress().equals("崂山区海尔路9号")));
        assertEquals("13912345678", address(rows, 0).getMobile());

        // Delete 王五 after the confirmation; the list, opened again, has the default 李四 alone.
        click(list.findViewById(R.id.recyclerView), 1, R.id.tv_del);
        // The delete tap only opens a confirmation; the row goes only after AppRun.confirm answers
        // it.
        AppRun.confirm(list);
        assertTrue(AppRun.idleUntil(5000, () -> rows.getData().size() == 1));
        // A newly opened list reads the server again, so this shows the delete, the default and
        // the edit were kept there and not only in the first list.
        GetGoodsAddressAty again = open(account, R.id.tv_address, GetGoodsAddressAty.class);
        BaseQuickAdapter rows2 = adapter(again);
        assertTrue(AppRun.idleUntil(5000, () -> rows2.getData().size() == 1));
        assertEquals("李四", address(rows2, 0).getTruename());
        assertEquals("崂山区海尔路9号", address(rows2, 0).getAddress());
    }

    @Test
    public void addressFormRefusesIncompleteInputAndSendsNothing() {
        signIn(server, MOBILE, "{}");
        NewAddressAty form = Robolectric.buildActivity(NewAddressAty.class).setup().get();
        // Each case is {name, mobile, expected toast}. The order follows the form's checks: empty
        // name, a six-character name, empty mobile, a seven-digit mobile, then valid fields with
        // no area picked. The street is always filled, so it is never the refused field.
        String[][] cases = {{"", "13912345678", "请输入收件人"}, {"欧阳小明明明", "13912345678", "名字字数太多"},
                {"李四", "", "请输入手机号码"}, {"李四", "1391234", "您输入手机号未满11位"}, {"李四", "13912345678", "请选择地区"}};
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.edit_name)).setText(c[0]);
            ((EditText) form.findViewById(R.id.edit_shoujihao)).setText(c[1]);
            ((EditText) form.findViewById(R.id.edit_address)).setText("某路1号");
            form.findViewById(R.id.btn).performClick();
            AppRun.idle();
            assertEquals(c[2], toast());
            // A refused submit leaves the form open.
            assertFalse(form.isFinishing());
        }
        GetGoodsAddressAty list = Robolectric.buildActivity(GetGoodsAddressAty.class).setup().get();
        // A new list that stays empty for 1.5 s shows that none of the refused submits reached the
        // server; idleUntil gives false when the time runs out.
        assertFalse(AppRun.idleUntil(1500, () -> adapter(list).getData().size() > 0));
    }

    @Test
    public void invoicesAreAddedEditedMadeDefaultAndDeletedFromTheHiddenEntry() {
        signIn(server, MOBILE, "{}");
        AccountManagerAty account = AppRun.open(mine(0), AccountManagerAty.class);
        View entry = account.findViewById(R.id.tv_invoice);
        // The entry is GONE, yet performClick on it below still runs its listener, which is how
        // the test reaches the invoice list.
        assertEquals(View.GONE, entry.getVisibility());
        InvoiceInfoAty list = open(account, R.id.tv_invoice, InvoiceInfoAty.class);
        assertEquals(View.GONE, entry.getVisibility());
        BaseQuickAdapter rows = adapter(list);

        // The six values follow the form's field order: unit name, code, registered address,
        // phone, bank, account.
        addInvoice(list, "上海肉类贸易有限公司", "91310000AAA", "上海市浦东新区1号", "021-1234567", "工商银行", "6222000011112222");
        assertTrue(AppRun.idleUntil(5000, () -> rows.getData().size() == 1));
        addInvoice(list, "青岛冷链有限公司", "91370200BBB", "青岛市市南区2号", "0532-7654321", "建设银行", "6217000033334444");
        assertTrue(AppRun.idleUntil(5000, () -> rows.getData().size() == 2));
        assertEquals("青岛冷链有限公司", invoice(rows, 0).getTruename());

        // The first one (row 1) becomes the default: the list reloads with it first.
        click(list.findViewById(R.id.recyclerView), 1, R.id.iv_moren);
        // The wait is on the row order, because the list reloads after the default is set; only
        // then is the toast checked.
        assertTrue(AppRun.idleUntil(5000, () -> "上海肉类贸易有限公司".equals(invoice(rows, 0).getTruename())));
        assertEquals("设置默认成功", toast());

        // Edit it: the form comes filled in with all six fields; the new bank account is saved.
        click(list.findViewById(R.id.recyclerView), 0, R.id.tv_edit);
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddInvoiceAty form = Robolectric.buildActivity(AddInvoiceAty.class, edit).setup().get();
        EditText account2 = form.findViewById(R.id.edit_zhanghu);
        assertTrue(AppRun.idleUntil(5000, () -> account2.getText().toString().equals("6222000011112222")));
        assertEquals("工商银行", ((EditText) form.findViewById(R.id.edit_bank)).getText().toString());
        assertEquals("91310000AAA", ((EditText) form.findViewById(R.id.edit_code)).getText().toString());
        account2.setText("6222999988887777");
        form.findViewById(R.id.btn_submit).performClick();
        returnResult(list, edit, form);
        // Building a second form from the same Intent makes it load the invoice again, so the new
        // account number must come from what the server saved.
        AddInvoiceAty reread = Robolectric.buildActivity(AddInvoiceAty.class, edit).setup().get();
        EditText account3 = reread.findViewById(R.id.edit_zhanghu);
        assertTrue(AppRun.idleUntil(5000, () -> account3.getText().toString().equals("6222999988887777")));

        // Delete the other one after the confirmation; a reload shows one row.
        click(list.findViewById(R.id.recyclerView), 1, R.id.tv_del);
        AppRun.confirm(list);
        assertTrue(AppRun.idleUntil(5000, () -> rows.getData().size() == 1));
        InvoiceInfoAty again = open(account, R.id.tv_invoice, InvoiceInfoAty.class);
        BaseQuickAdapter rows2 = adapter(again);
        assertTrue(AppRun.idleUntil(5000, () -> rows2.getData().size() == 1));
        assertEquals("上海肉类贸易有限公司", invoice(rows2, 0).getTruename());
    }

    @Test
    public void invoiceFormNamesTheFirstEmptyFieldAndSendsNothing() {
        signIn(server, MOBILE, "{}");
        AddInvoiceAty form = Robolectric.buildActivity(AddInvoiceAty.class).setup().get();
        int[] fields = {R.id.edit_name, R.id.edit_code, R.id.edit_address, R.id.edit_tel, R.id.edit_bank, R.id.edit_zhanghu};
        String[] messages = {"请输入单位名称", "请输入识别码", "请输入注册地址", "请输入注册电话", "请输入开户银行", "请输入银行账户"};
        // On pass i, fields before i are set to "x0", "x1", … and field i onwards are emptied, so
        // field i is the first empty one. For example, with i = 2 the name and code are filled and
        // the address is empty, giving 请输入注册地址.
        for (int i = 0; i < fields.length; i++) {
            for (int j = 0; j < fields.length; j++) {
                ((EditText) form.findViewById(fields[j])).setText(j < i ? "x" + j : "");
            }
            form.findViewById(R.id.btn_submit).performClick();
            AppRun.idle();
            assertEquals(messages[i], toast());
            assertFalse(form.isFinishing());
        }
        InvoiceInfoAty list = Robolectric.buildActivity(InvoiceInfoAty.class).setup().get();
        // No invoice reached the server while the form refused, so a new list stays empty.
        assertFalse(AppRun.idleUntil(1500, () -> adapter(list).getData().size() > 0));
    }

    @Test
    public void invoiceListLoadsItsNextPage() {
        signIn(server, MOBILE, "{}");
        // Twenty-one invoices are posted straight to invoice_api.php under the key names the
        // server takes, skipping the form; this gives two full pages of ten and a third page of
        // one.
        for (int i = 1; i <= 21; i++) {
            AppRun.post(server, "invoice_api.php", "action", "add", "token", UserSession.getToken(RuntimeEnvironment.getApplication()),
                    "truename", "公司" + i, "telephone", "code" + i, "address", "地址" + i, "mobile", "0532-" + i,
                    "postcode", "银行", "acount", "6222" + i);
        }
        InvoiceInfoAty list = Robolectric.buildActivity(InvoiceInfoAty.class).setup().get();
        // The first page holds ten rows.
        assertTrue(AppRun.idleUntil(5000, () -> adapter(list).getData().size() == 10));
        // The user scrolls to the end of the first page.
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Scrolling to the last row makes the list ask for the next page: 10 becomes 20.
        rv.scrollToPosition(adapter(list).getItemCount() - 1);
        assertTrue(AppRun.idleUntil(5000, () -> adapter(list).getData().size() == 20));
        // A full second page lets the end of the list ask for the third.
        rv.scrollToPosition(adapter(list).getItemCount() - 1);
        // The third page holds the one remaining invoice.
        assertTrue(AppRun.idleUntil(5000, () -> adapter(list).getData().size() == 21));
        // Newest first: the first invoice posted, 公司1, ends up as the last row, at index 20.
        assertEquals("公司1", invoice(adapter(list), 20).getTruename());
    }

    // ------------------------------------------------------------------ steps

    private void fillAddress(GetGoodsAddressAty list, String name, String mobile, int province, int city, String street) {
        // The caller must already have tapped tv_add, because this takes the Intent that tap
        // started; addInvoice does the tap itself instead.
        Intent add = shadowOf(list).getNextStartedActivity();
        NewAddressAty form = Robolectric.buildActivity(NewAddressAty.class, add).setup().get();
        // The area is picked through its dialog first; the text fields are then set and the form
        // is submitted.
        pickArea(form, R.id.ll_xuanze_diqu, province, city);
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_shoujihao)).setText(mobile);
        ((EditText) form.findViewById(R.id.edit_address)).setText(street);
        form.findViewById(R.id.btn).performClick();
        returnResult(list, add, form);
    }

    /**
     * Exactly six values are expected, in the field order below; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    private void addInvoice(InvoiceInfoAty list, String... values) {
        list.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddInvoiceAty form = Robolectric.buildActivity(AddInvoiceAty.class, add).setup().get();
        int[] fields = {R.id.edit_name, R.id.edit_code, R.id.edit_address, R.id.edit_tel, R.id.edit_bank, R.id.edit_zhanghu};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.btn_submit).performClick();
        returnResult(list, add, form);
    }

    // ------------------------------------------------------------------ helpers (MyStoreTest uses them too)

    /** A user registered with the server (so it issued the token), with these fields set there, saved as the app's session. */
    static void signIn(MallServer server, String mobile, String state) {
        // The password and the name 赵六 are fixed; ShopEnterAty later shows 赵六 as the contact
        // person.
        String token = AppRun.register(server, mobile, "abc123", "赵六").getToken();
        // `state` is JSON of user fields (such as vtruename or groupid). Setting it before the
        // user is read puts those fields into the saved session.
        server.setUser(mobile, state);
        // The user is read back with the server-issued token, so the session holds the server's
        // view, including the state set above.
        JsonObject user = AppRun.post(server, "global_api.php", "action", "user", "token", token).getAsJsonObject("data");
        UserSession.saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(user, User.class));
    }

    /** HomeAty's 我的 tab, then a tap on its menu row (0 = 账户管理 ... 3 = 我的店铺) once the profile is read again. */
    static HomeAty mine(int row) {
        // The home screen is started and the 我的 tab is tapped; the wait below then lets the
        // profile reply arrive before a row is tapped.
        HomeAty home = AppRun.startHome();
        AppRun.started(home);
        home.findViewById(R.id.tv_mine).performClick();
        AppRun.idle();
        MineFragment mine = AppRun.fragment(home.getSupportFragmentManager(), MineFragment.class);
        RecyclerView menu = mine.getView().findViewById(R.id.recyclerView);
        // The tab reads the profile again (global_api#user); its reply lands before the tap.
        AppRun.idleUntil(1500, () -> false);
        // Menu rows begin at adapter position 1, so row 0 (账户管理) is position 1, and row 3 (我的店铺)
        // is position 4.
        click(menu, row + 1, 0);
        return home;
    }

    /** The activity a click on this view of `from` starts, set up. */
    static <T extends Activity> T open(Activity from, int clicked, Class<T> expected) {
        from.findViewById(clicked).performClick();
        // AppRun.open is expected to return the `expected` activity that the click started,
        // already set up.
        return AppRun.open(from, expected);
    }

    /** Clicks row `position` of the list (its view `childId`, or the row itself for 0). */
    static void click(RecyclerView rv, int position, int childId) {
        // A childId of 0 means the row view itself is clicked; the idle afterwards lets the
        // click's work run before the caller checks anything.
        View row = AppRun.row(rv, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        AppRun.idle();
    }

    /** The area picker its row opens: a province, then one of its cities. */
    static void pickArea(Activity host, int opener, int province, int city) {
        // The opener is tapped again only while no selectAddressDialogFmt fragment exists, so
        // repeated polls never open a second picker; the whole wait gives up after 5 s.
        assertTrue(AppRun.idleUntil(5000, () -> {
            if (dialog(host, "selectAddressDialogFmt") == null) {
                host.findViewById(opener).performClick();
            }
            return dialog(host, "selectAddressDialogFmt") != null;
        }));
        RecyclerView areas = dialog(host, "selectAddressDialogFmt").getView().findViewById(R.id.recyclerView);
        // Both taps go to the same list: tapping a province fills it with that province's cities,
        // which the second tap picks from.
        click(areas, province, 0);
        click(areas, city, 0);
    }

    static Fragment dialog(Activity activity, String tag) {
        // This searches the platform FragmentManager, not the support one that mine uses to find
        // MineFragment, so only dialogs added there are found.
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    static BaseQuickAdapter adapter(Activity activity) {
        // This assumes the activity has an R.id.recyclerView whose adapter is a BaseQuickAdapter;
        // otherwise it throws a ClassCastException or NullPointerException.
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static ShouHuoAddressListResult.Data address(BaseQuickAdapter rows, int i) {
        return (ShouHuoAddressListResult.Data) rows.getData().get(i);
    }

    private static FaPiaoListResult.Data invoice(BaseQuickAdapter rows, int i) {
        return (FaPiaoListResult.Data) rows.getData().get(i);
    }
}
