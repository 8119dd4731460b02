/*
 * Runnable, posted after a win, that shows GameActivity's currentDialog by working on the fragment
 * manager's internals directly. It marks the dialog as shown, checks that the fragment class can
 * be recreated, fixes its tag and commits an add transaction. These are the same steps as adding a
 * dialog fragment with a tag and committing.
 */
package app.ads;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldeno.slidepuzzlewear.GameActivity;

import java.lang.reflect.Modifier;

public class ShowFinishDialogTask implements Runnable {
    public final GameActivity activity;

    public ShowFinishDialogTask(GameActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogFragment dialog = activity.currentDialog;
        FragmentManager fm = activity.mFragments.mHost.mFragmentManager;
        dialog.mDismissed = false;
        dialog.mShownByMe = true;
        BackStackRecord ft = new BackStackRecord(fm);
        Class<?> cls = dialog.getClass();
        int modifiers = cls.getModifiers();
        // Anonymous, non-public or non-static inner classes are rejected because the fragment
        // manager recreates fragments reflectively from saved state.
        if (cls.isAnonymousClass() || !Modifier.isPublic(modifiers)
                || (cls.isMemberClass() && !Modifier.isStatic(modifiers))) {
            throw new IllegalStateException("Fragment " + cls.getCanonicalName() +
                    " must be a public static class to be  properly recreated from"
                    + " instance state.");
        }
        String tag = "FinishGameDialogFragment";
        // A dialog already tagged with another name is refused; a second run with the same tag
        // passes.
        if (dialog.mTag != null && !tag.equals(dialog.mTag)) {
            throw new IllegalStateException("Can't change tag of fragment " +
                    dialog + ": was " + dialog.mTag + " now " + tag);
        }
        dialog.mTag = tag;
        ft.addOp(new FragmentTransaction.Op(FragmentTransaction.OP_ADD, dialog));
        dialog.mFragmentManager = ft.mManager;
        // false leaves state loss disallowed, as a plain commit() does.
        ft.commitInternal(false);
    }
}
