/*
 * Hosts the app's main screen: each time it is created it initializes the preference helper with
 * this activity, inflates the view-binding layout, and links the bottom navigation bar to the
 * controller of the embedded navigation host, so tapping a menu item switches the shown
 * destination.
 */
package com.cylelor.character;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.cylelor.character.databinding.ActivityMainBinding;
import com.cylelor.character.service.SocketManager;
import com.cylelor.tool.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so other classes can reach the SocketManager instance through
     * MainActivity.socketManager without holding an activity.
     */
    public static SocketManager socketManager = SocketManager.ins;
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives this activity as its context on every creation, including recreation after a
        // configuration change.
        SPUtils.init(this);

        binding = ActivityMainBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        BottomNavigationView navView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        // Must come after setContentView, because the nav host is looked up in the attached
        // content and the lookup throws if it is not found.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(binding.navView, navController);
    }

}
