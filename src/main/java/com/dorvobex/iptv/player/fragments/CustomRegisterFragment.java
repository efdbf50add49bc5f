/*
 * Validates a user id, a numeric passcode and its confirmation, then posts the id and passcode as
 * a multipart form to the register URL held in the host activity's remote config, through
 * MyAsyncClass. The click handler copies the fields into user_idS and passwordS before the request
 * starts, and registerInterface's setParams builds the body from those copies. parseJson records
 * an error flag and a status text, which onSuccess then reads: it shows the status and switches
 * back to the login fragment only when no error was flagged. The register button is hidden while a
 * request runs, and the callbacks do nothing once the fragment is detached.
 */
package com.dorvobex.iptv.player.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.common.MyAsyncClass;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Online account registration: posts a user id and a numeric passcode to the config's register
 * endpoint and, once registered, returns to the login form.
 */
public class CustomRegisterFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private EditText et_register_userid, et_register_passcode, et_register_confirm_passcode;
    private TextView btn_register_register, btn_register_login;
    private ProgressBar progress_register;
    /**
     * Snapshot of the validated fields taken at click time; setParams reads these, not the
     * EditTexts.
     */
    private String user_idS, passwordS;
    private CustomLoginActivity mContext;

    public static CustomRegisterFragment newInstance(String param1, String param2) {
        CustomRegisterFragment fragment = new CustomRegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a CustomLoginActivity, otherwise it throws
        // ClassCastException; setFragment and remoteConfigModel are reached through this
        // reference.
        mContext = (CustomLoginActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_register, container, false);
        et_register_userid = view.findViewById(R.id.et_register_userid);
        et_register_passcode = view.findViewById(R.id.et_register_passcode);
        et_register_confirm_passcode = view.findViewById(R.id.et_register_confirm_passcode);
        btn_register_register = view.findViewById(R.id.btn_register_register);
        btn_register_login = view.findViewById(R.id.btn_register_login);
        progress_register = view.findViewById(R.id.progress_register);
        // Both buttons share this fragment's onClick, which dispatches on the clicked view's id.
        btn_register_register.setOnClickListener(this);
        btn_register_login.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_login:
                mContext.setFragment(mContext.CUSTOM_LOGIN_FRAGMENT);
                break;
            case R.id.btn_register_register:
                if (isRegisterValid()) {
                    // A missing config or an empty register URL ends in a generic error toast, and
                    // no request is sent.
                    String url = mContext.remoteConfigModel != null ? mContext.remoteConfigModel.getOnlineRegister() : null;
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(mContext, mContext.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
                        return;
                    }
                    user_idS = et_register_userid.getText().toString();
                    passwordS = et_register_passcode.getText().toString();
                    // registerInterface supplies the body, the headers and the progress and result
                    // callbacks for this POST.
                    new MyAsyncClass(mContext, MyAsyncClass.REQ_POST, url, null, registerInterface).execute();
                }
                break;
        }
    }

    /**
     * The same rules as the login form (a user id without spaces, a numeric passcode), plus an
     * equal confirmation.
     */
    private boolean isRegisterValid() {
        String userId = et_register_userid.getText().toString();
        String passcode = et_register_passcode.getText().toString();
        // The checks run in order and stop at the first failure, so only one error shows at a
        // time; for "ab c" the user id fails on its space before the passcode is examined.
        if (userId.length() <= 0) {
            et_register_userid.setError(mContext.getString(R.string.login_enter_user_id));
            return false;
        } else if (userId.contains(" ")) {
            et_register_userid.setError(mContext.getString(R.string.login_enter_user_namevalid));
            return false;
        } else if (passcode.length() <= 0) {
            et_register_passcode.setError(mContext.getString(R.string.login_enter_password));
            return false;
        } else if (passcode.contains(" ")) {
            et_register_passcode.setError(mContext.getString(R.string.login_enter_pass_valid));
            return false;
        }
        // Only parseability is tested, within int range: "1234" passes, "12a4" fails, and a run of
        // eleven nines also fails because it exceeds 2147483647. A failure here shows a toast, not
        // a field error.
        try {
            Integer.parseInt(passcode);
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, mContext.getString(R.string.str_error_password_4_digit), Toast.LENGTH_LONG).show();
            return false;
        }
        // The confirmation must match exactly, and is compared only after the passcode itself has
        // passed.
        if (!passcode.equals(et_register_confirm_passcode.getText().toString())) {
            et_register_confirm_passcode.setError(mContext.getString(R.string.login_confirm_password_same));
            return false;
        }
        return true;
    }

    /**
     * jError and status carry the parsed answer from parseJson over to onSuccess.
     */
    private final MyAsyncClass.AsyncInterface registerInterface = new MyAsyncClass.AsyncInterface() {
        boolean jError;
        String status;

        @Override
        public void onPreExecute() {
            // Hiding the register button while the request runs keeps a second tap from starting
            // another request.
            progress_register.setVisibility(View.VISIBLE);
            btn_register_register.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            // Returns without touching views or the activity when the answer arrives after the
            // fragment was detached.
            if (!isAdded()) return;
            progress_register.setVisibility(View.GONE);
            btn_register_register.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(status)) {
                Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();
            }
            // A refused registration keeps the form open so the user can change the input.
            if (!jError) {
                mContext.setFragment(mContext.CUSTOM_LOGIN_FRAGMENT);
            }
        }

        @Override
        public void onError(String message) {
            if (!isAdded()) return;
            progress_register.setVisibility(View.GONE);
            btn_register_register.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody setParams() {
            // The server receives the form fields "userid" and "pwd".
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("userid", user_idS)
                    .addFormDataPart("pwd", passwordS)
                    .build();
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

        // The answer has the login's shape: "error" (true when refused) and a "status" message.
        @Override
        public void parseJson(String response) {
            // Both are reset first, so an unparseable answer counts as an error and stale values
            // from an earlier request never leak through.
            jError = true;
            status = null;
            try {
                JSONObject object = new JSONObject(response);
                // A missing "error" key counts as success. {"status":"ok"} toasts "ok" and returns
                // to login; {"error":true,"status":"taken"} toasts "taken" and stays. If
                // getBoolean throws, jError stays true from the reset.
                jError = object.has("error") && object.getBoolean("error");
                if (object.has("status")) status = object.getString("status");
            } catch (JSONException e) {
                // Any JSON failure replaces the status with the generic error text, and jError
                // remains true.
                status = mContext.getString(R.string.str_error_unknown);
            }
        }
    };
}
