/*
 * Runnable that asks the input method service to show the soft keyboard for the given field and
 * puts the cursor after its last character.
 */
package app.ui.settings;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.priverex.profile.activity.settings.DeveloperActivity;

/**
 * 显示键盘任务
 */
public class ShowKeyboardTask implements Runnable {
    public final DeveloperActivity activity;

    public final EditText input;
    public ShowKeyboardTask(DeveloperActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without forcing it. Setting the selection at the text
        // length puts the cursor at the end, for example at index 5 for "hello".
        inputManager.showSoftInput(input, 0);
        input.setSelection(input.getText().length());
    }
}
