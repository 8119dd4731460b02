/*
 * Closes the finish dialog and then its activity when the back key reaches the dialog, so back
 * ends the game screen the way the OK button does.
 */
package app.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    public final FinishGameDialog fragment;

    public BackKeyListener(FinishGameDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key; any other key returns false, so the dialog's
        // default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.dismissInternal(false, false);
            this.fragment.getActivity().finish();
            return true;
        }
        return false;
    }
}
