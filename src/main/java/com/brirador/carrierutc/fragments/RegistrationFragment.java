/*
 * Collects a name, phone number and email, checks them, and posts them with the device id to the
 * registration endpoint. onClick hides the keyboard, then routes the back icon, the submit button
 * and the two policy links. A submit runs isValidFields, then the connection check, then
 * registerUserTask. On a 200 status the form is reset, an event is tracked and a thank-you dialog
 * is shown; any other status shows the server's message. A ProgressDialog covers the request and
 * is dismissed by the callback or on detach.
 */
package com.brirador.carrierutc.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.connection.ApiInterFace;
import com.brirador.carrierutc.connection.BaseUrl;
import com.brirador.carrierutc.models.BaseResponse;
import com.brirador.carrierutc.models.RegisterRequest;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationFragment extends Fragment implements View.OnClickListener {

    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTermsConditions, tvTitle;
    private AppCompatEditText et_name, et_phone, et_email;
    private AppCompatCheckBox cb_terms_conditions;
    private Button btnSubmit;
    private ProgressDialog pd;

    private TextView tv_privacyPolicy;

    public static RegistrationFragment newInstance() {
        Bundle args = new Bundle();
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.str_register));
        tvTitle.setTextColor(Color.BLACK);

        ivRightAction = view.findViewById(R.id.ivRightAction);
        // GONE removes the icon from the layout entirely, unlike the INVISIBLE used on other
        // screens.
        ivRightAction.setVisibility(View.GONE);
        ivRightAction.setOnClickListener(this);

        et_name = view.findViewById(R.id.et_name);
        et_phone = view.findViewById(R.id.et_phone);
        et_email = view.findViewById(R.id.et_email);

        cb_terms_conditions = view.findViewById(R.id.cb_terms_conditions);

        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        tv_privacyPolicy = view.findViewById(R.id.tv_privacyPolicy);
        tv_privacyPolicy.setOnClickListener(this);

        tvTermsConditions = view.findViewById(R.id.tvTermsConditions);
        // The underline flag is ORed into the existing paint flags, so flags already set stay in
        // place.
        tvTermsConditions.setPaintFlags(tvTermsConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTermsConditions.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden before any routing, so it does not stay over the next screen,
        // dialog or toast.
        AppUtils.hideKeyboard(getActivity());

        switch (v.getId()) {

            case R.id.ivLeftAction:
                ((HomeActivity) getContext()).popFragment();
                break;

            case R.id.btnSubmit:

                // Validation comes first and the connection check second. If either fails, no
                // request is sent and no dialog is shown.
                if (isValidFields()) {

                    if (!(AppUtils.isConnectionAvailable(getContext())))
                        AppUtils.showToastShort(getContext(), "Please check internet connection");
                    else
                        registerUserTask();
                }

                break;

            case R.id.tv_privacyPolicy:
                ((HomeActivity) getContext()).pushFragment(PrivacyPolicyFragment.newInstance());
                break;

            case R.id.tvTermsConditions:
                ((HomeActivity) getContext()).pushFragment(TermsConditionsFragment.newInstance());
                break;
        }
    }

    public void registerUserTask() {

        // pd is replaced on each submit, and onDetach dismisses whichever dialog it holds last.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        // Values are trimmed here; validation has checked the trimmed name and phone.
        RegisterRequest request = new RegisterRequest(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), et_email.getText().toString().trim(), AppUtils.getAndroidDeviceId(getContext()));

        // A fresh service is created on each submit instead of being kept in a field.
        ApiInterFace apiService = BaseUrl.getClient().create(ApiInterFace.class);

        apiService.registerUser(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The dialog is dismissed before the attachment check, so it closes even if the
                // fragment detached while waiting.
                pd.dismiss();

                if (getContext() == null) return;

                if (response.body() != null) {

                    // Status is numeric in this response. Only 200 is a registration: the fields
                    // are cleared, the event is tracked and the user thanked; otherwise the
                    // server's reason is shown and the fields stay.
                    if (response.body().getStatus() == 200) {
                        resetField();
                        MySingleton.getInstance().trackEvent("Registration", "User Registered", "Track");
                        AppUtils.showAlertDialog(getContext(), "Thank You!", "You’ve been registered successfully.", "Ok", "", null, null);
                    } else {
                        AppUtils.showToastShort(getContext(), response.body().getMessage());
                    }

                } else {
                    AppUtils.showToastShort(getActivity(), "Server error,  Please try again later");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // On failure the fields keep their text, so the user can submit again without
                // retyping.
                pd.dismiss();
                if (getContext() != null)
                    AppUtils.showToastShort(getContext(), "Please check internet connection");
            }
        });
    }

    /**
     * Also unchecks the terms box, so another registration must accept the terms again.
     */
    private void resetField() {
        et_name.setText("");
        et_phone.setText("");
        et_email.setText("");
        cb_terms_conditions.setChecked(false);
    }

    /**
     * Runs the checks in a fixed order: name, phone present, phone length, email present, email
     * format, terms. The first failure shows its message, moves focus to that field and returns
     * false. Only the name failure uses an alert dialog; the others use toasts.
     */
    private boolean isValidFields() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            AppUtils.showAlertDialog(getContext(), "Alert!!", "Please enter your name", "Ok", "", null, null);
            AppUtils.requestFocus(et_name);
            return false;
        } else if (TextUtils.isEmpty(et_phone.getText())) {
            AppUtils.showToastShort(getContext(), "Please enter phone number");
            AppUtils.requestFocus(et_phone);
            return false;
        } else if (et_phone.getText().toString().trim().length() < 10) {
            AppUtils.showToastShort(getContext(), "Please enter valid phone number");
            AppUtils.requestFocus(et_phone);
            return false;
        } else if (TextUtils.isEmpty(et_email.getText())) {
            AppUtils.showToastShort(getContext(), "Please enter your email");
            AppUtils.requestFocus(et_email);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString()).matches()) {
            AppUtils.showToastShort(getContext(), "Please enter valid email");
            AppUtils.requestFocus(et_email);
            return false;
        } else if (!cb_terms_conditions.isChecked()) {
            AppUtils.showToastShort(getContext(), "Please accept terms and conditions");
            AppUtils.requestFocus(cb_terms_conditions);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is tracked on every resume, not only on the first display.
        MySingleton.getInstance().trackScreenView("RegistrationFragment");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismissing here keeps a pending request's dialog from staying on the activity after this
        // fragment detaches.
        if (pd != null)
            pd.dismiss();
    }
}
