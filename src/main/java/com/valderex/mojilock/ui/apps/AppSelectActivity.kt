/*
 * Hosts the app picker. It connects a list adapter to the screen, sends search text to the view
 * model and shows the view model's filtered apps. Pressing add passes the adapter's selection to
 * the view model, and the screen closes once the status emits.
 */
package com.valderex.mojilock.ui.apps

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valderex.mojilock.databinding.AppSelectBinding
import com.valderex.mojilock.util.FunctionObserver

class AppSelectActivity : AppCompatActivity() {

    private val adapter: AppListAdapter by lazy {
        AppListAdapter(lifecycleScope)
    }

    private lateinit var mViewModel: AppSelectViewModel

    private lateinit var mBinding: AppSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = AppSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mViewModel = ViewModelProvider(this).get(AppSelectViewModel::class.java)
        setupViews()
    }

    private fun setupViews() {
        mBinding.rvApps.adapter = adapter
        mBinding.btnAdd.setOnClickListener {
            // Passes the adapter's own selection list, so the view model receives exactly the rows
            // checked at that moment.
            mViewModel.addLimitedApp(adapter.selectedApps)
        }
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit with the whole current text, so each keystroke starts a
                // new search.
                mViewModel.search(s.toString())
            }
        })
        mViewModel.filteredApps.observe(this, object : Observer<List<ApplicationInfo>> {
            override fun onChanged(apps: List<ApplicationInfo>?) {
                adapter.submitList(apps)
            }
        })
        // Loading state changes are not shown on this screen
        mViewModel.result.observe(this, FunctionObserver<Boolean> { })
        mViewModel.status.observe(this, FunctionObserver<Unit> {
            finish()
        })
        // Loading begins only after every observer above has been registered.
        mViewModel.loadData()
    }
}
