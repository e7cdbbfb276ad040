/*
 * Entry screen for a test that uses the microphone. The begin button checks the RECORD_AUDIO
 * permission: if it is held, XhaleTestInProcessFragment is pushed right away. Otherwise an
 * explanatory dialog appears, and its Ok button starts the runtime request.
 * onRequestPermissionsResult pushes the same test screen when that request is granted, using
 * request code 101 to match the two.
 */
package com.brirador.carrierutc.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.qb.AppUtils;

public class XhaleFragment extends Fragment implements View.OnClickListener {

    private Button begin_btn;
    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTitle;
    /**
     * The single permission both checked and requested, so the check and the request cannot drift
     * apart.
     */
    private String requiredPermission = Manifest.permission.RECORD_AUDIO;

    public static XhaleFragment newInstance() {
        Bundle bundle = new Bundle();
        XhaleFragment fragment = new XhaleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xhale, container, false);
        init(view);
        return view;
    }

    public void init(View view) {
        begin_btn = view.findViewById(R.id.begin_btn);
        begin_btn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MySingleton.getInstance().trackScreenView("XHALFragment");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.begin_btn) {
            requestRecordAudioPermission();
        }
    }


    private void requestRecordAudioPermission() {
        // Granted already means no dialog; the test screen opens straight away.
        if (getActivity().checkCallingOrSelfPermission(requiredPermission) == PackageManager.PERMISSION_GRANTED) {
            ((HomeActivity) getContext()).pushFragment(XhaleTestInProcessFragment.newInstance());
        } else {
            // Only the Ok button has a listener, so dismissing the dialog any other way requests
            // nothing and leaves the user here.
            AppUtils.showAlertDialog(getContext(), "", "Sample Org app needs to record air through the microphone. Please allow record audio permission.", "Ok", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Requesting through the fragment sends the result to this fragment's
                    // onRequestPermissionsResult; the code 101 must match the check there.
                    requestPermissions(new String[]{requiredPermission}, 101);
                }
            }, null);
        }
    }

    /**
     * A denial does nothing, so tapping begin again shows the dialog and asks once more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted permission request delivers empty results
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((HomeActivity) getContext()).pushFragment(XhaleTestInProcessFragment.newInstance());
        }
    }
}
