/*
 * Drives the inspector dialogs of the organiser's first event row against the backend. openList
 * opens the list dialog and keeps it in a field. box finds a row's switch by climbing from a
 * switch up to its ListView. find opens the add dialog from the list's positive button when that
 * dialog is not already shown, then runs a phone search in it. The backend's inspectors array is
 * read directly to check what an action stored, or that a refused action stored nothing.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The organiser's inspector management of an event row: list, search and add, switch on and off. */
@Config(qualifiers = "h3000dp")
public class InspectorsTest extends AppTestCase {
    /**
     * Replaced after an add, because the list dialog is shown again with the new rows.
     */
    private AlertDialog list;

    private void openList(String name) {
        eventRow("13800000001", 0).findViewById(R.id.activity_mz_inspector_mana).performClick();
        waitFor("inspectors", () -> dialogs().contains(name));
        list = (AlertDialog) shown(android.R.id.button1);
    }

    /** The switch of the inspector in that row of the list (the dialog's only list view). */
    private CheckBox box(int row) {
        // Any switch inside the dialog leads up to the list that holds all of the rows.
        View v = list.findViewById(R.id.inspect_check);
        while (!(v instanceof ListView)) {
            v = (View) v.getParent();
        }
        final ListView rows = (ListView) v;
        // The test waits for the list to finish laying out before it picks a row's child view.
        waitFor("rows bound", () -> !rows.isLayoutRequested());
        return (CheckBox) rows.getChildAt(row).findViewById(R.id.inspect_check);
    }

    /** Opens the add dialog from the list and searches for the phone there. */
    private Dialog find(String phone) {
        // A repeated search reuses an add dialog that is already open instead of opening a second
        // one.
        if (shown(R.id.et_dialog_phone_kword) == null) {
            list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor("add dialog", () -> shown(R.id.et_dialog_phone_kword) != null);
        }
        Dialog add = shown(R.id.et_dialog_phone_kword);
        ((EditText) add.findViewById(R.id.et_dialog_phone_kword)).setText(phone);
        add.findViewById(R.id.et_dialog_phone_search).performClick();
        return add;
    }

    private static JsonArray inspectors() {
        return BackendServer.data().getAsJsonArray("inspectors");
    }

    @Test
    public void foundUserIsAddedAndTickingSwitchesAnInspectorOff() {
        openList("林薇");
        // The dialog's texts in order: the title, one inspector with name, phone and switch label,
        // the checked counts per ticket type, then the buttons.
        assertEquals("检票员管理\n林薇\n13800000002\n允许验票\n5月1日单日票\n　已验：\n1\n5月2日单日票\n　已验：\n0\n"
                + "两日通票\n　已验：\n1\n关闭\n添加检票员\n", dialogs());
        assertTrue(box(0).isChecked());

        final Dialog add = find("13800000005");
        waitFor("user", () -> texts(add.getWindow().getDecorView()).contains("用户0005\n13800000005"));
        add.findViewById(R.id.dialog_confirm).performClick();
        waitForToast("已添加用户0005为检票员");
        // The new record gets the next id and is stored switched on for event 12.
        assertEquals("{\"id\":\"3\",\"mz_id\":\"12\",\"user_id\":\"1005\",\"status\":\"1\"}", inspectors().get(2).toString());
        assertFalse(add.isShowing());
        waitFor("new list", () -> dialogs().contains("用户0005"));
        list = (AlertDialog) shown(android.R.id.button1);

        // Row 0 is still the first inspector after the list is rebuilt, and clicking its ticked
        // switch turns that inspector off.
        box(0).performClick();
        waitForToast("已停用该检票员");
        assertEquals("0", inspectors().get(0).getAsJsonObject().get("status").getAsString());
        assertFalse(box(0).isChecked());
    }

    @Test
    public void refusalsChangeNothing() {
        openList("林薇");
        // Changing the record's id in the backend means the app's switch request names an
        // inspector the backend no longer has.
        inspectors().get(0).getAsJsonObject().addProperty("id", "9");
        box(0).performClick();
        waitForToast("检票员不存在");
        // After the refusal the switch goes back to ticked.
        waitFor("box put back", () -> box(0).isChecked());

        final Dialog add = find("13912345678");
        waitForToast("该手机号未注册");
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_warning).getVisibility());
        // Confirming after a failed search is refused.
        add.findViewById(R.id.dialog_confirm).performClick();
        waitForToast("请先查找用户");
        // Searches, in the same dialog, for a phone that already belongs to an inspector of this
        // event.
        find("13800000002");
        waitFor("user", () -> add.findViewById(R.id.ll_search_people).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.dialog_confirm).performClick();
        waitForToast("该用户已是本场检票员");
        assertTrue(add.isShowing());
        // The array still holds only the two records it started with.
        assertEquals(2, inspectors().size());
    }
}
