package com.cylelor.character.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cylelor.character.databinding.FragmentNotificationsBinding;
import com.cylelor.character.ui.AboutOurActivity;
import com.cylelor.character.ui.BaseWebViewActivity;
import com.cylelor.character.ui.BindEmailActivity;
import com.cylelor.character.ui.LoginActivity;
import com.cylelor.character.ui.OrderActivity;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

/**
 * User center: the id, mail and study level that login and sign-in stored, and the rows that open
 * the account screens.
 */
public class NotificationsFragment extends Fragment {

    private FragmentNotificationsBinding binding;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false);
        binding.bandUserOrderText.setOnClickListener(v -> open(OrderActivity.class));
        // The bind screen sets both the mail and the password.
        binding.bandUserMailText.setOnClickListener(v -> open(BindEmailActivity.class));
        binding.bandUserPasswordText.setOnClickListener(v -> open(BindEmailActivity.class));
        // With no url extra the web screen opens the customer-service page.
        binding.bandKefuText.setOnClickListener(v -> open(BaseWebViewActivity.class));
        binding.bandAboutourText.setOnClickListener(v -> open(AboutOurActivity.class));
        binding.bandLogoutText.setOnClickListener(v -> {
            SPUtils.remove(SysContent.USER_TOKEN);
            open(LoginActivity.class);
        });
        return binding.getRoot();
    }

    /** Read again on every return, since login, sign-in and binding change these values. */
    @Override
    public void onResume() {
        super.onResume();
        binding.bandUserIdText.setText(SPUtils.getString(SysContent.USER_ID));
        binding.bandUserMailText.setText(SPUtils.getString(SysContent.USER_MAIL));
        binding.bandStudyJobText.setText(SPUtils.getString(SysContent.USER_LEVEL_JOB));
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(requireContext(), activity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
