/*
 * Click listener for the finish dialog's OK button: it dismisses the dialog, then finishes the
 * hosting activity and so ends the game screen.
 */
package app.ads;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final FinishGameDialog fragment;

    public CloseClickListener(FinishGameDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        fragment.dismissInternal(false, false);
        this.fragment.getActivity().finish();
    }
}
