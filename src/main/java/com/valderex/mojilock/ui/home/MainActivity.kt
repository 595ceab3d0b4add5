/*
 * Hosts the main layout, creates the activity-scoped MainViewModel, and starts TimingService each
 * time the activity is created.
 */
package com.valderex.mojilock.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.valderex.mojilock.base.BaseActivity
import com.valderex.mojilock.databinding.ActivityMainBinding
import com.valderex.mojilock.service.TimingService

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The result is discarded; the call only makes the provider create and keep MainViewModel
        // for this activity.
        ViewModelProvider(this)[MainViewModel::class.java]
        val serviceIntent = Intent(this, TimingService::class.java)
        // From API 26 a background start needs startForegroundService, after which the service
        // must call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
        ensureInit()
    }

    private fun ensureInit() {

    }


}
