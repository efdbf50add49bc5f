/*
 * Shows a user ID and numeric passcode login inside CustomLoginActivity, or leaves at once for
 * PlaylistLoginActivity when a login was shown before or a stored user has an ID. A login tap
 * validates the fields, copies them into fields and starts a MyAsyncClass POST. Its listener,
 * loginInterface, builds the form body and parses the JSON reply into an OnlineUserModel, and on
 * success hands that model to goNext. goNext copies the user's private-access and premium flags
 * into the activity's remoteConfigModel, records that login was shown, and moves on. Skip calls
 * goNext with no user, and register swaps in the activity's register fragment.
 */
package com.dorvobex.iptv.player.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.R;
import com.dorvobex.iptv.player.activities.CustomLoginActivity;
import com.dorvobex.iptv.player.activities.PlaylistLoginActivity;
import com.dorvobex.iptv.player.common.MyAsyncClass;
import com.dorvobex.iptv.player.models.OnlineUserModel;
import com.dorvobex.iptv.player.utils.UtilMethods;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomLoginFragment extends Fragment implements View.OnClickListener {


    private EditText et_login_userid, et_login_passcode;
    private TextView btn_login_login, btn_login_register, btn_login_skip;
    private ProgressBar progress_login;
    /**
     * Copied from the inputs just before the request starts, so setParams reads the values as they
     * were when login was tapped.
     */
    private String user_idS, passwordS;

    /**
     * Set in onCreate by casting the host activity, so this fragment only works inside
     * CustomLoginActivity; goNext and the callbacks use it for remoteConfigModel, strings and
     * finish.
     */
    private CustomLoginActivity mContext;


    private String mParam1;
    private String mParam2;
    /**
     * Filled by parseJson and read in onSuccess to decide where to go next.
     */
    private OnlineUserModel mainModel = null;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static CustomLoginFragment newInstance(String param1, String param2) {
        CustomLoginFragment fragment = new CustomLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before checkVisibility, because goNext reads remoteConfigModel from it and
        // calls finish on it.
        mContext = (CustomLoginActivity) getActivity();
        checkVisibility();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_login, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_skip:
                goNext(null);
                break;
            case R.id.btn_login_register:
                mContext.setFragment(mContext.CUSTOM_REGISTER_FRAGMENT);
                break;
            case R.id.btn_login_login:
                if (isLoginValid()) {
                    user_idS = et_login_userid.getText().toString();
                    passwordS = et_login_passcode.getText().toString();
                    UtilMethods.LogMethod("fetch1231_status", String.valueOf((mContext).remoteConfigModel.onlineLogin));
                    // The listener's parseJson stores the result in mainModel and its error
                    // fields, and onSuccess acts on them; remoteConfigModel.onlineLogin is the
                    // same value logged on the line above.
                    new MyAsyncClass(this.mContext, MyAsyncClass.REQ_POST, this.mContext.remoteConfigModel.onlineLogin, null, this.loginInterface).execute(new Void[0]);
                }
                break;
        }
    }

    private void checkVisibility() {
        // Runs from onCreate, before any view exists, so a returning user can leave this screen
        // before it is drawn. Once the login screen has been shown once, or a stored user has a
        // non-empty id, goNext starts PlaylistLoginActivity and finishes the activity.
        OnlineUserModel mainModelN = MyApplication.getInstance().getPrefManager().getOnlineUser();
        if (MyApplication.getInstance().getPrefManager().getIsLoginShown()) {
            UtilMethods.LogMethod("login123_iffff", "else iffff");
            goNext(mainModelN);
            return;
        } else if (mainModelN != null) {
            UtilMethods.LogMethod("login123_iffff", String.valueOf(mainModelN));
            if (!(mainModelN.getUserId() == null || mainModelN.getUserId().equalsIgnoreCase(""))) {
                goNext(mainModelN);
                return;
            }
        }
    }

    private void bindViews(View view) {
        et_login_userid = view.findViewById(R.id.et_login_userid);
        et_login_passcode = view.findViewById(R.id.et_login_passcode);
        btn_login_login = view.findViewById(R.id.btn_login_login);
        btn_login_register = view.findViewById(R.id.btn_login_register);
        btn_login_skip = view.findViewById(R.id.btn_login_skip);
        progress_login = view.findViewById(R.id.progress_login);

        btn_login_login.setOnClickListener(this);
        btn_login_register.setOnClickListener(this);
        btn_login_skip.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time: empty
     * ID, space in ID, space in passcode, then an empty or non-numeric passcode.
     */
    private boolean isLoginValid() {
        if (et_login_userid.getText().toString().length() <= 0) {
            et_login_userid.setError(mContext.getString(R.string.login_enter_user_id));
            return false;
        } else if (et_login_userid.getText().toString().contains(" ")) {
            et_login_userid.setError(mContext.getString(R.string.login_enter_user_namevalid));
            return false;
        } else if (et_login_passcode.getText().toString().contains(" ")) {
            et_login_passcode.setError(mContext.getString(R.string.login_enter_pass_valid));
            return false;
        } else if (et_login_passcode.getText().toString().length() > 0) {
            String password = et_login_passcode.getText().toString();
            try {
                // The passcode must parse as an int: "1234" passes, "12a4" fails with the
                // four-digit toast, and "99999999999" also fails because it overflows int. A
                // leading minus such as "-12" still parses and passes.
                Integer.parseInt(password);
                return true;
            } catch (NumberFormatException e) {
                Toast.makeText(this.mContext, mContext.getString(R.string.str_error_password_4_digit), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            et_login_passcode.setError(mContext.getString(R.string.login_enter_password));
            return false;
        }
    }

    /**
     * A single listener instance is kept for the fragment's lifetime, so jError and error_msg keep
     * their values between attempts unless a later reply sets them again.
     */
    private MyAsyncClass.AsyncInterface loginInterface = new MyAsyncClass.AsyncInterface() {
        // Starts false, so a reply with no "error" key counts as success.
        boolean jError;
        String error_msg;

        public void onPreExecute() {
            CustomLoginFragment.this.progress_login.setVisibility(View.VISIBLE);
            // Hiding the login button while the spinner shows stops a second tap from starting
            // another request until onSuccess or onError restores it.
            CustomLoginFragment.this.btn_login_login.setVisibility(View.GONE);
            CustomLoginFragment.this.progress_login.requestFocus();
        }

        // Reads jError and mainModel, so it expects parseJson to have handled the reply first; on
        // error it shows the server's "status" text instead of moving on.
        public void onSuccess() {
            CustomLoginFragment.this.progress_login.setVisibility(View.GONE);
            CustomLoginFragment.this.btn_login_login.setVisibility(View.VISIBLE);
            if (!jError) {
                CustomLoginFragment.this.goNext(mainModel);
                return;
            }
            Toast.makeText(CustomLoginFragment.this.mContext, error_msg, Toast.LENGTH_LONG).show();
        }

        public void onError(String message) {
            CustomLoginFragment.this.progress_login.setVisibility(View.GONE);
            CustomLoginFragment.this.btn_login_login.setVisibility(View.VISIBLE);
            Toast.makeText(CustomLoginFragment.this.mContext, message, Toast.LENGTH_LONG).show();
        }

        // Sends the ID and passcode as multipart form fields "userid" and "pwd".
        public RequestBody setParams() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("userid", user_idS)
                    .addFormDataPart("pwd", passwordS)
                    .build();
        }

        // A JSONException is printed and swallowed, so whatever was set before the bad field
        // stays, and onSuccess still acts on jError and mainModel as they then stand.
        public void parseJson(String response) {
            try {
                JSONObject object = new JSONObject(response);
                if (object.has("error")) {
                    jError = object.getBoolean("error");
                }
                if (object.has("status")) {
                    error_msg = object.getString("status");
                }
                // A fresh model each reply, so flags absent from the reply keep the model's
                // defaults rather than values from an earlier attempt.
                mainModel = new OnlineUserModel();
                if (object.has("private_access")) {
                    if (object.getInt("private_access") == 1) {
                        mainModel.setPrivateAccess(true);
                    } else {
                        mainModel.setPrivateAccess(false);
                    }
                }
                if (object.has("premuim")) {
                    if (object.getInt("premuim") == 1) {
                        mainModel.setPremium(true);
                    } else {
                        mainModel.setPremium(false);
                    }
                }

                // The ID comes from the typed input, not from the reply.
                mainModel.setUserId(user_idS);
                // Only a successful login is saved, which checkVisibility later reads to skip this
                // screen.
                if (!jError) {
                    MyApplication.getInstance().getPrefManager().storeOnlineUser(mainModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public HashMap<String, String> setHeaders() {
            return null;
        }
    };

    private void bindData() {


    }


    /**
     * With a null model, as from skip or a login shown before with no stored user, the remote
     * config is left unchanged and only the flag and navigation happen.
     */
    private void goNext(OnlineUserModel userModel) {
        if (userModel != null) {
            if (userModel.isPrivateAccess()) {
                this.mContext.remoteConfigModel.setIs_private_access_on(true);
            } else {
                this.mContext.remoteConfigModel.setIs_private_access_on(false);
            }

            // Premium can only turn ads off when they are already on: with ads on, a premium user
            // gets false and others true, but with ads off nothing here turns them on.
            if (this.mContext.remoteConfigModel.isShowAds()) {
                if (userModel.isPremium()) {
                    this.mContext.remoteConfigModel.setShowAds(false);
                } else {
                    this.mContext.remoteConfigModel.setShowAds(true);
                }

            }
        }
        // Set before leaving so checkVisibility skips this screen next time, even when the user
        // skipped login.
        MyApplication.getInstance().getPrefManager().setIsLoginShown(true);
        startActivity(new Intent(mContext, PlaylistLoginActivity.class));
        // Finishing the activity removes the login screen from the back stack, so Back from
        // PlaylistLoginActivity does not return here.
        mContext.finish();
    }
}
