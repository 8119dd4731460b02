package app.ads;

import b.i.a.a_2;
import b.i.a.c_2;
import b.i.a.k;
import b.i.a.o;

import com.taldeno.slidepuzzlewear.GameActivity;

import java.lang.reflect.Modifier;

public class ShowFinishDialogTask implements Runnable {
    public final GameActivity activity;

    public ShowFinishDialogTask(GameActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        c_2 dialog = activity.currentDialog;
        k fm = activity.g.a.f;
        dialog.c0 = false;
        dialog.d0 = true;
        a_2 ft = new a_2(fm);
        Class<?> cls = dialog.getClass();
        int modifiers = cls.getModifiers();
        // Fragments are recreated from instance state by class name, so anonymous, non-public or
        // non-static inner classes are rejected here.
        if (cls.isAnonymousClass() || !Modifier.isPublic(modifiers)
                || (cls.isMemberClass() && !Modifier.isStatic(modifiers))) {
            throw new IllegalStateException("Fragment " + cls.getCanonicalName() +
                    " must be a public static class to be  properly recreated from"
                    + " instance state.");
        }
        String tag = "FinishGameDialogFragment";
        String str = dialog.x;
        // A fragment keeps one tag for life; showing this dialog again under a different tag
        // throws.
        if (str != null && !tag.equals(str)) {
            throw new IllegalStateException("Can't change tag of fragment " +
                    dialog + ": was " + dialog.x + " now " + tag);
        }
        dialog.x = tag;
        ft.b(new o.a_2(1, dialog));
        dialog.r = ft.q;
        ft.d(false);
    }
}
