/*
 * Lets the user replace the parental-control PIN. The OK button runs isChangePasswordValid, which
 * checks the fields in a fixed order and stops at the first failure, either marking the field with
 * an error or showing a toast. Only when every check passes is the new PIN written through
 * PrefManager and all three fields cleared. Cancel finishes the host activity without saving
 * anything.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;

import java.util.Objects;

/**
 * Change-password tab of parental control: the old PIN must match the stored one; the new PIN
 * follows the set-password rules (at least 4 digits, numeric, confirmed).
 */
public class SettingsParentControlChangePasswordFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private Context mContext;
    private EditText cp_et_old_password, cp_et_new_password, cp_et_confirm_password;
    private TextView cp_btn_cancel, cp_btn_ok;

    public static SettingsParentControlChangePasswordFragment newInstance(String param1) {
        SettingsParentControlChangePasswordFragment fragment = new SettingsParentControlChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_change_password, container, false);
        cp_et_old_password = view.findViewById(R.id.cp_et_old_password);
        cp_et_new_password = view.findViewById(R.id.cp_et_new_password);
        cp_et_confirm_password = view.findViewById(R.id.cp_et_confirm_password);
        cp_btn_cancel = view.findViewById(R.id.cp_btn_cancel);
        cp_btn_ok = view.findViewById(R.id.cp_btn_ok);
        cp_btn_cancel.setOnClickListener(this);
        cp_btn_ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cp_btn_cancel:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.cp_btn_ok:
                if (isChangePasswordValid()) {
                    // The PIN is stored as the typed text, not as the parsed number, so leading
                    // zeros such as "0042" are kept.
                    MyApplication.getInstance().getPrefManager().setParentalControlPassword(cp_et_new_password.getText().toString());
                    Toast.makeText(mContext, mContext.getString(R.string.set_password_changed), Toast.LENGTH_LONG).show();
                    // Clearing the fields means a second OK press stops at the empty old-PIN check
                    // instead of saving again.
                    cp_et_old_password.setText("");
                    cp_et_new_password.setText("");
                    cp_et_confirm_password.setText("");
                }
                break;
        }
    }

    private boolean isChangePasswordValid() {
        String old_password = cp_et_old_password.getText().toString();
        String password = cp_et_new_password.getText().toString();
        if (old_password.length() <= 0) {
            cp_et_old_password.setError(mContext.getString(R.string.login_enter_password));
            return false;
        }
        // An exact String comparison; a mismatch shows a toast and leaves every field as typed.
        if (!old_password.equals(MyApplication.getInstance().getPrefManager().getParentalControlPassword())) {
            Toast.makeText(mContext, mContext.getString(R.string.parental_incorrect_password), Toast.LENGTH_LONG).show();
            return false;
        }
        if (password.length() <= 0) {
            cp_et_new_password.setError(mContext.getString(R.string.login_enter_password));
            return false;
        }
        // Length is checked before the numeric rule. "12a" fails here, while "12ab" passes this
        // check and then fails parsing, with the same message in both cases.
        if (password.length() < 4) {
            cp_et_new_password.setError(mContext.getString(R.string.str_error_password_4_digit));
            return false;
        }
        // the password must be numeric
        try {
            // parseInt also accepts a leading '+' or '-' sign. It rejects values above 2147483647,
            // so "9999999999" fails here with the 4-digit message.
            Integer.parseInt(password);
        } catch (NumberFormatException ex) {
            Toast.makeText(mContext, mContext.getString(R.string.str_error_password_4_digit), Toast.LENGTH_LONG).show();
            return false;
        }
        // The confirmation is checked only after the new PIN has passed its own rules.
        if (cp_et_confirm_password.getText().toString().length() <= 0) {
            cp_et_confirm_password.setError(mContext.getString(R.string.login_enter_confirm_password));
            return false;
        }
        // The confirmation must match the new PIN character for character.
        if (!password.equals(cp_et_confirm_password.getText().toString())) {
            Toast.makeText(mContext, mContext.getString(R.string.login_confirm_password_same), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
