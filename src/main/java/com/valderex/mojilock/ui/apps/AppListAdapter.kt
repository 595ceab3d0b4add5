/*
 * Lists applications as rows with a label, an icon and a check mark. Label and icon load in a
 * coroutine per bind, and each holder keeps that job. The check marks read and edit one selection
 * list, which selectedApps hands to the host screen.
 */
package com.valderex.mojilock.ui.apps

import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valderex.mojilock.R
import com.valderex.mojilock.databinding.LayoutAppItemBinding
import com.valderex.mojilock.util.AppIconHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AppListAdapter(private val lifecycleScope: LifecycleCoroutineScope) :
    ListAdapter<ApplicationInfo, AppListAdapter.ViewHolder>(
        DIFF_CALLBACK
    ) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ApplicationInfo>() {
            override fun areItemsTheSame(
                oldItem: ApplicationInfo,
                newItem: ApplicationInfo
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: ApplicationInfo,
                newItem: ApplicationInfo
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Selection kept apart from the displayed list, so submitting a new filtered list leaves
     * earlier picks in place.
     */
    private val apps = mutableListOf<ApplicationInfo>()

    /**
     * Returns the same list object as apps, not a copy, so changes made through it show in the
     * check marks on the next bind.
     */
    val selectedApps: MutableList<ApplicationInfo>
        get() = apps

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.binding.root.context
        // lifecycleScope runs on the main thread, so the view writes after await happen there. A
        // reused holder cancels its earlier load, so that load can't write over this item.
        holder.job?.cancel()
        holder.job = lifecycleScope.launch {
            // Icon and label loads start together on the IO dispatcher, so the row waits for the
            // slower of the two rather than their sum.
            val iconDeferred = async(Dispatchers.IO) {
                AppIconHelper.loadIcon(context, item)
            }

            val labelDeferred = async(Dispatchers.IO) {
                AppIconHelper.loadLabel(context, item)
            }

            holder.binding.tvName.text = labelDeferred.await()
            holder.binding.ivIcon.setImageDrawable(iconDeferred.await())
        }

        // Set on every bind because holders are reused; without it a recycled row could keep the
        // previous item's check image.
        holder.binding.ivCheck.setImageResource(if (apps.contains(item)) R.drawable.ic_check_s else R.drawable.ic_check_n)
        holder.binding.ivCheck.setOnClickListener {
            // Toggles membership: an item is added only when absent, so repeated taps never put
            // duplicates in the list.
            if (selectedApps.contains(item)) {
                selectedApps.remove(item)
                holder.binding.ivCheck.setImageResource(R.drawable.ic_check_n)
            } else {
                selectedApps.add(item)
                holder.binding.ivCheck.setImageResource(R.drawable.ic_check_s)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutAppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: LayoutAppItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Latest icon and label load started for this holder; null until the first bind.
         */
        var job: Job? = null
    }
}
