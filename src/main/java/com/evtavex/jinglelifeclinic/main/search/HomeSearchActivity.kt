/*
 * Runs the search entry screen: it checks the keyword, opens the result screen and keeps a list of
 * up to ten recent keywords shown as tappable tags. initView sets the presenter, wires the
 * listeners and builds the tag adapter before presenter.start(), whose reply comes back through
 * setIndex, deleteHistorySuccess or showErr. A token check in preferences decides whether history
 * is read and cleared locally under the "SearchHistory" key or cleared through the presenter,
 * while every accepted search writes the new list to that key.
 */
package com.evtavex.jinglelifeclinic.main.search

import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.evtavex.jinglelife.base.BaseActivity
import com.evtavex.jinglelife.toast.DeviceUtils
import com.evtavex.jinglelifeclinic.R
import com.evtavex.jinglelifeclinic.bean.SearchIndexBackBean
import com.evtavex.jinglelifeclinic.constants.AppConstants
import com.evtavex.jinglelifeclinic.util.InputFilters
import com.evtavex.jinglelifeclinic.util.PreferenceHelper
import com.evtavex.jinglelifeclinic.util.toast.ToastUtils
import com.evtavex.jinglelifeclinic.view.dialog.ActionSheetDialog
import com.evtavex.jinglelifeclinic.view.dialog.DialogClickListener
import com.evtavex.jinglelifeclinic.view.flowlayout.FlowLayout
import com.evtavex.jinglelifeclinic.view.flowlayout.TagAdapter
import com.evtavex.jinglelifeclinic.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_home_search.*

class HomeSearchActivity : BaseActivity(), HomeSearchContract.View {

    // Assigned at the start of initView, so no listener or callback can reach it earlier.
    override lateinit var presenter: HomeSearchContract.Presenter

    override fun viewName(): String {
        return "搜索"
    }

    // Must be built before presenter.start() runs, since setIndex and jumpSearchResult both write
    // into it.
    private lateinit var historyTagAdapter: TagAdapter<String>

    override fun initContentView(): Int {
        return R.layout.activity_home_search
    }

    override fun initView() {
        presenter = HomeSearchPresenter(this)
        //设置状态栏高度
        val layoutParamsStatus = layoutStatusBar.layoutParams as LinearLayout.LayoutParams
        // Sizes the placeholder view to the status bar height so the content sits below the status
        // bar.
        layoutParamsStatus.height = DeviceUtils.StatusBarUtils.getStatusBarHeight(this)
        layoutStatusBar.layoutParams = layoutParamsStatus
        imageViewBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        textViewSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jumpSearchResult(editTextSearch.text.toString())
            }
        })
        // Replaces any earlier filters with a single filter that is given this hint text and
        // character pattern.
        editTextSearch.filters = arrayOf(InputFilters.getRegexFilter(this, "只能输入数字、中英文、标点符号", "[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"))
        editTextSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    jumpSearchResult(editTextSearch.text.toString())
                    return true
                }
                return false
            }
        })
        imageViewDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ActionSheetDialog("提示", "是否清空搜索记录，清空后无法恢复", "取消", null, arrayOf("清空"), this@HomeSearchActivity, ActionSheetDialog.DialogType.Alert, object : DialogClickListener {
                    override fun onItemClick(obj: Any?, which: Int) {
                        // Index 0 is the only action item, "清空"; the cancel button does not reach
                        // this branch.
                        if (which == 0) {
                            if (PreferenceHelper(this@HomeSearchActivity, AppConstants.PREFS_NAME).getString(AppConstants.PREF_KEY_TOKEN, "") === "") {
                                // In the local case, preferences and the tags are cleared here;
                                // otherwise the view is cleared only once deleteHistorySuccess
                                // reports back.
                                PreferenceHelper(this@HomeSearchActivity, AppConstants.PREFS_NAME).remove("SearchHistory")
                                historyTagAdapter.setData(arrayListOf())
                                layoutHistory.visibility = View.GONE
                            } else {
                                presenter.deleteHistory()
                            }
                        }
                    }
                }).setCancelable(true)
                        .show()
            }
        })
        historyTagAdapter = object : TagAdapter<String>(arrayListOf()) {
            override fun createView(parent: FlowLayout, position: Int, t: String?): View {
                // Inflated without attaching, because the flow layout adds the returned view
                // itself.
                val tv = LayoutInflater.from(this@HomeSearchActivity).inflate(R.layout.item_tag_flow_layout, tagFlowLayoutHistory, false) as TextView
                tv.text = t
                return tv
            }
        }
        tagFlowLayoutHistory.setAdapter(historyTagAdapter)
        tagFlowLayoutHistory.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Tapping a tag searches again, which also moves that keyword to the front of the
                // history.
                val keywords = historyTagAdapter.getItem(position)
                jumpSearchResult(keywords)
                return true
            }
        })
        presenter.start()
    }

    private fun jumpSearchResult(keywords: String) {
        // Only an exact empty string is refused, so a keyword made only of spaces still starts a
        // search.
        if (keywords == "") {
            ToastUtils.show("搜索内容不能空")
        } else {
            val intent = Intent(this, SearchResultActivity::class.java)
            intent.putExtra("keywords", keywords)
            startActivity(intent)
            // Works on a copy so removals do not change the adapter list while it is being
            // iterated. For example, [a, b, c] with keyword b becomes [a, c], then [b, a, c].
            val dataList = arrayListOf<String>()
            dataList.addAll(historyTagAdapter.getData())
            for (data in historyTagAdapter.getData()) {
                if (keywords == data) {
                    dataList.remove(data)
                }
            }
            dataList.add(0, keywords)
            // Keeps the newest ten entries: with 12 entries the loop runs twice, removing index 10
            // each time.
            if (dataList.size > 10) {
                for (i in 10 until dataList.size) {
                    dataList.removeAt(10)
                }
            }
            historyTagAdapter.setData(dataList)
            layoutHistory.visibility = View.VISIBLE
            // Saved whatever the token state, so the local list is updated even when history is
            // also kept by the presenter.
            PreferenceHelper(this, AppConstants.PREFS_NAME).putList("SearchHistory", dataList)
        }
    }

    override fun setIndex(searchIndexData: SearchIndexBackBean.DataBean) {
        // The presenter's recent keywords are shown first, and the local block below may replace
        // them.
        if (searchIndexData.latelys != null && searchIndexData.latelys.size > 0) {
            historyTagAdapter.setData(searchIndexData.latelys)
        } else {
            layoutHistory.visibility = View.GONE
        }
        // When this token check matches, the locally saved list takes priority, and its visibility
        // setting overrides the one above.
        if (PreferenceHelper(this, AppConstants.PREFS_NAME).getString(AppConstants.PREF_KEY_TOKEN, "") === "") {
            val list = PreferenceHelper(this, AppConstants.PREFS_NAME).getList("SearchHistory")
            if (list != null && list.size > 0) {
                historyTagAdapter.setData(list)
                layoutHistory.visibility = View.VISIBLE
            } else {
                layoutHistory.visibility = View.GONE
            }
        }
    }

    // Called by the presenter after a remote clear; it empties the tags and hides the section just
    // as the local branch does.
    override fun deleteHistorySuccess() {
        historyTagAdapter.setData(arrayListOf())
        layoutHistory.visibility = View.GONE
    }

    override fun showErr(message: String) {
        ToastUtils.show(message)
    }

}
