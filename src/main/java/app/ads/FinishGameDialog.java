package app.ads;

import android.widget.Button;
import android.widget.TextView;

import b.i.a.c_2;

/**
 * Must stay public and not a non-static inner class, or ShowFinishDialogTask throws.
 */
public class FinishGameDialog extends c_2 {

    public String message;

    public TextView messageView;

    public Button okButton;

}
