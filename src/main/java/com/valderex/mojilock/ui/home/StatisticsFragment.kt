/*
 * Shows usage statistics for one limited app, either for today or for this week, depending on the
 * position argument. newInstance puts the app and the position into the arguments Bundle. onCreate
 * passes that Bundle to StatisticsViewModel.initData, which runs before onViewCreated reads
 * viewModel.position. onViewCreated sets the label texts and then ties each LiveData to one text
 * view through viewLifecycleOwner.
 */
package com.valderex.mojilock.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.databinding.StatisticsFragmentBinding

/**
 * 统计信息的Fragment，传入对应的app
 */
class StatisticsFragment : Fragment() {

    private lateinit var viewModel: StatisticsViewModel

    private lateinit var binding: StatisticsFragmentBinding

    /**
     * 使用newInstance()方法构造
     */
    companion object {

        /**
         * initData later reads these from the arguments under the keys "limited_app" and
         * "position".
         */
        fun newInstance(position: Int, limitedApp: LimitedApp): StatisticsFragment {
            val fragment = StatisticsFragment()
            val bundle = Bundle()
            bundle.putParcelable("limited_app", limitedApp)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, and initData runs again on every onCreate.
        viewModel = ViewModelProvider(this)[StatisticsViewModel::class.java]

        viewModel.initData(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StatisticsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 0: 今日, 1: 本周
        when (viewModel.position) {
            // Any position other than 0 or 1 keeps the layout's own label text.
            0 -> {
                binding.timeLabel.text = "今日使用时长"
                binding.countLabel.text = "今日使用次数"
            }
            1 -> {
                binding.timeLabel.text = "本周使用时长"
                binding.countLabel.text = "本周使用次数"
            }
        }

        // Each value gets a unit suffix: 次 for counts, % for rates and 分钟 for minutes.
        viewModel.overtimeCount.observe(viewLifecycleOwner) {overtime ->
            binding.overtime.text = "${overtime}次"
        }

        viewModel.overtimeRate.observe(viewLifecycleOwner) { rate ->
            binding.overtimeRate.text = "${rate}%"
        }

        viewModel.foregroundMinutes.observe(viewLifecycleOwner) { time ->
            binding.time.text = time.toString()
        }

        viewModel.averageMinutes.observe(viewLifecycleOwner) { time ->
            binding.limitTime.text = "${time}分钟"
        }

        viewModel.launchCount.observe(viewLifecycleOwner) { count ->
            binding.count.text = count.toString()
        }

        viewModel.minutesPerLaunch.observe(viewLifecycleOwner) { time ->
            binding.avgUseTime.text = "${time}分钟"
        }

        // 0 compares with yesterday and any other position with last week; for example, 12 at
        // position 1 shows 12%与上周相比.
        viewModel.previousPercent.observe(viewLifecycleOwner) { percent ->
            binding.compare.text = if (viewModel.position == 0) "${percent}%与昨日相比" else "${percent}%与上周相比"
        }

        viewModel.previousCountPercent.observe(viewLifecycleOwner) { percent ->
            binding.countCompare.text = if (viewModel.position == 0) "${percent}%与昨日相比" else "${percent}%与上周相比"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
