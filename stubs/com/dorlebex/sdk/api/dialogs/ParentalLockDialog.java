// Stands in for the Dorlebex ad/content SDK's parental lock: a plain password dialog. The password is the
// app's setting "parental_password" in the SharedPreferences "dorlebex_sdk"; none set = no lock.
package com.dorlebex.sdk.api.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class ParentalLockDialog {

    public interface ParentalLockDialogListener {
        void onDismiss();

        void onPasswordEntered(boolean isUserConfirmed);
    }

    private static String password(Context context) {
        return context.getSharedPreferences("dorlebex_sdk", Context.MODE_PRIVATE).getString("parental_password", "");
    }

    public static boolean isPasswordEnabled(Context context) {
        return !password(context).isEmpty();
    }

    public static void startParentalDialog(final Context context, boolean cancelable, float widthRatio, float heightRatio, final ParentalLockDialogListener listener) {
        final EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(context)
                .setTitle("Parental lock")
                .setView(field)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPasswordEntered(password(context).equals(field.getText().toString())))
                .setOnDismissListener(dialog -> listener.onDismiss())
                .show();
    }
}
