/*
 * Dialog button listener that cancels the dialog for whichever button was pressed, since
 * whichButton is not checked.
 */
package app.ads;

import android.content.DialogInterface;

import com.taldeno.slidepuzzlewear.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MainActivity.PreviewLoadTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton){
        dialog.cancel();
    }
}
