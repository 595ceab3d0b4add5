/*
 * Shows the limited apps in a RecyclerView and loads each row's icon and label in a coroutine tied
 * to the given lifecycle scope. ListAdapter compares each submitted list using diffCallback.
 * onBindViewHolder then fills the row and keeps the load's Job on the holder, so a later rebind
 * can cancel it. Taps on the row or its switch are passed to the two listener properties, which
 * the caller replaces.
 */
package com.valderex.mojilock.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valderex.mojilock.R
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.util.AppIconHelper
import com.valderex.mojilock.databinding.LimitedAppItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 存储限制app的列表项
 */
class LimitedAppAdapter(private val lifecycleScope: LifecycleCoroutineScope) : ListAdapter<LimitedApp, LimitedAppAdapter.LimitedAppViewHolder>(
    diffCallback
){

    /**
     * Does nothing by default; it receives the position and item captured at bind time.
     */
    var itemClickListener: (Int, LimitedApp) -> Unit = { _, _ -> }
    
    /**
     * Also gets the switch ImageView, so the caller can update its image right after a toggle.
     */
    var switchClickListener: (ImageView, Int, LimitedApp) -> Unit = { _, _, _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LimitedAppViewHolder {
        return LimitedAppViewHolder(
            LimitedAppItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
    }

    override fun onBindViewHolder(holder: LimitedAppViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.binding.root.context
        
        // A reused holder cancels its earlier load, so that load can't write over this item.
        holder.job?.cancel()
        holder.job = lifecycleScope.launch {
            // The icon loads on the IO dispatcher and the label on the scope's own dispatcher;
            // each looks up the app info by item.name on its own.
            val appIcon = async (Dispatchers.IO){ AppIconHelper.loadIcon(context, AppIconHelper.getAppInfo(context, item.name)) }
            val appName = async{ AppIconHelper.loadLabel(context, AppIconHelper.getAppInfo(context, item.name)) }
            // Awaiting resumes on the scope's dispatcher, so both views are set from there: the
            // name first, then the icon.
            holder.binding.nameText.text = appName.await()
            holder.binding.image.setImageDrawable(appIcon.await())
        }

        // Shows btn_open_s when item.enable is true and btn_open_n otherwise.
        holder.binding.switchImage.setImageResource(if (item.enable) R.drawable.btn_open_s else R.drawable.btn_open_n)

        holder.binding.switchImage.setOnClickListener {
            switchClickListener(holder.binding.switchImage, position, item)
        }

        holder.binding.root.setOnClickListener {
            itemClickListener(position, item)
        }
    }

    inner class LimitedAppViewHolder(
        val binding: LimitedAppItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        var job: Job? = null
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<LimitedApp>() {
            override fun areContentsTheSame(oldItem: LimitedApp, newItem: LimitedApp): Boolean {
                return oldItem == newItem
            }

            // Rows with equal names count as the same app; areContentsTheSame then decides whether
            // that row is rebound.
            override fun areItemsTheSame(oldItem: LimitedApp, newItem: LimitedApp): Boolean {
                return oldItem.name == newItem.name
            }
        }
    }

}
