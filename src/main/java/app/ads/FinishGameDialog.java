/*
 * Dialog fragment shown when a puzzle is solved. It inflates its layout and displays the "message"
 * argument. Both its OK button and the back key dismiss it and finish the activity behind it.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.taldeno.slidepuzzlewear.R;

public class FinishGameDialog extends DialogFragment {

    public String message;

    public TextView messageView;

    public Button okButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finish_game_dialog, container, false);
        // getArguments() must return a bundle, which GameActivity sets before showing; without
        // one, this call throws a NullPointerException.
        message = getArguments().getString("message");
        messageView = view.findViewById(R.id.finish_message);
        messageView.setText(message);
        okButton = view.findViewById(R.id.finish_ok);
        okButton.setOnClickListener(new CloseClickListener(this));
        getDialog().setOnKeyListener(new BackKeyListener(this));
        return view;
    }
}
