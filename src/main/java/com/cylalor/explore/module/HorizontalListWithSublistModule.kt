/*
 * Turns a JSON module description into a horizontally scrolling grid of cards, where each card can
 * also show a vertical list of sub-nodes. ModuleVo.init parses the JSON into ItemVo and NodeVo
 * objects. initData keeps that ModuleVo, and onCreateView later inflates the module, sizes it and
 * attaches HorizontalListWithSublistAdapter and GridSpacingItemDecoration. The adapter reads its
 * sizes from the same ModuleVo, so initData must run before onCreateView, and initSize runs before
 * the adapter binds its first card. Layouts, name margins and the more-link chevron switch to
 * mirrored variants when StringDecoder.isRtl is true.
 */
package com.cylalor.explore.module

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.storage.w_2
import com.cylalor.explore.view.CoverView
import helper.ExploreItemDecoration
import helper.ExploreTitleBinder
import helper.ExploreTracker
import inflater.LayoutInflaterUtils
import event.ClickEvent
import event.ModuleArgs
import org.json.JSONObject
import app.style.CoverStyle
import app.style.ExploreConfig
import app.style.IconStyle
import app.style.TextStyle
import app.util2.StringDecoder
import vo.ExploreModuleVo
import com.cylalor.explore.view.SubListView as NodeView

class HorizontalListWithSublistModule(activity: Activity) : ExploreModuleBase<HorizontalListWithSublistModule.ModuleVo>(activity) {
    /**
     * Stays null until initData runs; while it is null, onCreateView returns no view.
     */
    private var baseVo: ModuleVo? = null

    /**
     * Passes each cover size and margin through w_2.a and writes the result back into the same
     * ModuleVo, overwriting the parsed value, so the adapter created afterwards sees only the
     * returned values.
     */
    private fun initSize(vo: ModuleVo) {
        vo.coverImageHeight = w_2.a(mActivity, vo.coverImageHeight.toFloat())
        vo.coverImageWidth = w_2.a(mActivity, vo.coverImageWidth.toFloat())
        vo.coverImageMarginLeft =
            w_2.a(mActivity, vo.coverImageMarginLeft.toFloat())
        vo.coverImageMarginRight =
            w_2.a(mActivity, vo.coverImageMarginRight.toFloat())
        vo.coverImageMarginBottom =
            w_2.a(mActivity, vo.coverImageMarginBottom.toFloat())
    }

    /**
     * Returns the same TYPE as ModuleVo.getModuleType, so the module and its data report one type.
     */
    override fun getModuleType(): Int {
        return TYPE
    }

    override fun onCreateView(parent: ViewGroup?): View? {
        val layoutId =
            if (StringDecoder.isRtl(this.mActivity)) R.layout.explore_module_horizontallist_rtl else R.layout.explore_module_horizontallist
        // No view is built without a parent, an activity or at least one parsed item, so an empty
        // module takes no space.
        if (parent == null || this.baseVo?.itemList.isNullOrEmpty() || this.mActivity == null) {
            return null
        }
        val baseVo = this.baseVo ?: return null
        val view = LayoutInflaterUtils.inflate(parent, layoutId, parent, false)
        // The show event is tracked each time the view is created, before any card is bound.
        ExploreTracker.trackModuleShow(baseVo.moduleId)
        ExploreTitleBinder.bind(
            view,
            baseVo.moduleNameStyle,
            baseVo.moduleContentStyle
        )

        // Must run before the adapter is created below, because the adapter's lazy size fields
        // read the values that initSize writes.
        initSize(baseVo)
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.explore_recycler)!!
        // With horizontal orientation the span count is the number of rows, so items fill each
        // column top to bottom before moving right; with rownum 2, positions 0 and 1 form the
        // first column and 2 and 3 the second.
        val layoutManager = GridLayoutManager(mActivity, baseVo.rownum)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        recyclerView.layoutManager = layoutManager

        val itemLayoutId = if (StringDecoder.isRtl(this.mActivity))
            R.layout.explore_module_horizontallist_with_sublist_item_rtl
        else
            R.layout.explore_module_horizontallist_with_sublist_item

        recyclerView.adapter =
            HorizontalListWithSublistAdapter(baseVo, itemLayoutId, baseVo.itemList)
        val recyclerViewParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The module's bottom gap is set on the RecyclerView itself and replaces any params from
        // the inflated layout.
        recyclerViewParams.bottomMargin = w_2.a(this.mActivity, baseVo.marginBottom.toFloat())
        recyclerView.layoutParams = recyclerViewParams
        recyclerView.addOnScrollListener(ExploreItemDecoration(this.mActivity, baseVo.moduleId))
        // Index -1 appends the decoration after any existing ones; row spacing and the configured
        // left margin go through w_2.a first.
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                baseVo.rownum,
                w_2.a(this.mActivity, baseVo.rowMargin.toFloat()),
                w_2.a(this.mActivity, ExploreConfig.instance().leftMargin.toFloat())
            ), -1
        )

        return view
    }

    /**
     * Only stores the parsed data; all sizing and view work waits until onCreateView.
     */
    override fun initData(baseVo: ModuleVo) {
        this.baseVo = baseVo
    }

    /**
     * Binds each ItemVo to a card view, sizing it from the shared ModuleVo and filling its
     * optional sub-node list.
     */
    class HorizontalListWithSublistAdapter(
        val baseVo: ModuleVo,
        layoutId: Int,
        data: MutableList<ItemVo>
    ) :
        BaseQuickAdapter<ItemVo, BaseViewHolder>(layoutId, data) {

        /**
         * Card width is the cover width plus both horizontal margins; with stored values 250, 0
         * and 16 the card is 266 wide.
         */
        private val itemWidth: Int by lazy {
            baseVo.coverImageWidth + baseVo.coverImageMarginLeft +
                    baseVo.coverImageMarginRight
        }

        /**
         * These lazy copies are read once, on first bind, so later changes to baseVo do not reach
         * an adapter that has already bound a card.
         */
        private val coverImageHeight: Int by lazy {
            baseVo.coverImageHeight
        }

        private val coverImageWidth: Int by lazy {
            baseVo.coverImageWidth
        }

        private val coverImageMarginLeft: Int by lazy {
            baseVo.coverImageMarginLeft
        }

        private val coverImageMarginRight: Int by lazy {
            baseVo.coverImageMarginRight
        }

        private val coverImageMarginBottom: Int by lazy {
            baseVo.coverImageMarginBottom
        }

        private fun onBannerClick(clickEvent: ClickEvent?, position: Int) {
        }

        /**
         * Recycled holders can carry state from an earlier item, so every branch below sets
         * visibility, margins and children explicitly.
         */
        override fun convert(helper: BaseViewHolder, item: ItemVo) {
            val bannerView: CoverView = helper.getView(R.id.explore_banner)
            val nameTV: TextView = helper.getView(R.id.explore_name_tv)
            val textLL: LinearLayout = helper.getView(R.id.explore_text_ll)
            val shortContentTV: TextView = helper.getView(R.id.explore_shortcontent_tv)
            val subListContainer: LinearLayout = helper.getView(R.id.sub_list_container)
            val showAll: FrameLayout = helper.getView(R.id.fl_show_all)
            val tvShowAll: TextView = helper.getView(R.id.tv_show_all)
            val moduleId = baseVo.moduleId

            val layoutParams = LinearLayout.LayoutParams(
                coverImageWidth, coverImageHeight)
            layoutParams.leftMargin = coverImageMarginLeft
            layoutParams.rightMargin = coverImageMarginRight
            layoutParams.bottomMargin = coverImageMarginBottom
            // Fixes the whole card's width to itemWidth so every column has the same width
            // whatever its content.
            helper.itemView.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            ExploreTracker.trackItemShow(moduleId, helper.layoutPosition)
            // Cards without a sub-list use the elevation dimension as the cover's bottom margin
            // instead of coverImageMarginBottom.
            if (item.showSubList != 1) {
                layoutParams.bottomMargin = mContext.resources.getDimension(R.dimen.explore_view_elevation).toInt()
            }
            bannerView.layoutParams = layoutParams
            val nameStyle = item.nameStyle
            nameStyle?.apply(nameTV)

            // Assumes the text container sits in a FrameLayout; a different parent would make this
            // cast throw.
            val textLayoutParams = textLL.layoutParams as FrameLayout.LayoutParams
            // In right-to-left layouts the name margins are mirrored.
            if (StringDecoder
                    .isRtl(mContext)
            ) {
                // Missing margins default to 15 before passing through w_2.a. For example, with
                // marginLeft 20 and no marginRight, RTL gives rightMargin from 20 and leftMargin
                // from 15.
                val left: Int = item.nameStyle?.marginLeft ?: 15
                val right: Int = item.nameStyle?.marginRight ?: 15

                // A value of zero or less leaves the margin the params already hold, which may
                // come from the layout or from a previous bind.
                if (left > 0) {
                    textLayoutParams.rightMargin = w_2.a(mContext, left.toFloat())
                }
                if (right > 0) {
                    textLayoutParams.leftMargin = w_2.a(mContext, right.toFloat())
                }
            } else {
                val right: Int = item.nameStyle?.marginRight ?: 15
                val left: Int = item.nameStyle?.marginLeft ?: 15

                if (left > 0) {
                    textLayoutParams.leftMargin = w_2.a(mContext, left.toFloat())
                }
                if (right > 0) {
                    textLayoutParams.rightMargin = w_2.a(mContext, right.toFloat())
                }
            }

            val shortContentStyle = item.shortContentStyle
            shortContentStyle?.apply(shortContentTV)

            val coverStyle = item.coverStyle
            coverStyle?.apply(bannerView)

            bannerView.setOnClickListener {
                onBannerClick(item.clickEvent, helper.layoutPosition)
            }

            // Sub-nodes are shown whenever the list is non-empty; init fills it only when
            // shownodes is 1 and child data exists.
            if (item.nodeList.isNotEmpty()) {
                subListContainer.visibility = View.GONE
                subListContainer.visibility = View.VISIBLE
                showAll.visibility = View.VISIBLE
                // Clears node views left by a previous bind of this recycled holder; without this,
                // nodes would pile up on each rebind.
                subListContainer.removeAllViews()

                // The same params object is then set on both the node container and the show-all
                // row, so both share these margins.
                val layoutParams = subListContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.rightMargin = coverImageMarginRight
                layoutParams.leftMargin = coverImageMarginLeft
                subListContainer.layoutParams = layoutParams
                showAll.layoutParams = layoutParams

                if (StringDecoder.isRtl(mContext)) {
                    item.moreLinkStyle?.applyWithIcon(tvShowAll, R.drawable.explore_ic_chevron_left_blue)
                } else {
                    item.moreLinkStyle?.applyWithIcon(tvShowAll, R.drawable.explore_ic_chevron_right_blue)
                }

                tvShowAll.setOnClickListener {
                    onBannerClick(item.clickEvent, helper.layoutPosition)
                }

                // A new NodeView is created for every node on every bind; the node's index is what
                // the click tracking reports.
                item.nodeList.forEachIndexed { index, vo ->
                    val nodeView = NodeView(mContext)
                    val thumbnail = vo.thumbnailStyle
                    val name = vo.nameStyle
                    val shortContent = vo.shortContentStyle

                    name?.apply(nodeView.titleView)
                    shortContent?.apply(nodeView.shortContentView)
                    thumbnail?.apply(nodeView.coverView)
                    nodeView.setIconSize(item.nodeIconSize)
                    nodeView.setOnClickListener {
                        val clickEvent = vo.clickEvent

                        ExploreTracker.trackNodeClick(baseVo.moduleId, index)
                        clickEvent ?: return@setOnClickListener
                    }
                    subListContainer.addView(nodeView)
                }
            } else {
                // Hides both the node container and the show-all row so a recycled card does not
                // keep them from a previous item.
                subListContainer.visibility = View.GONE
                showAll.visibility = View.GONE
            }
        }
    }

    /**
     * Parsed state of one module, filled by init and later resized in place by initSize.
     */
    class ModuleVo : ExploreModuleVo<Any>() {
        var coverImageMarginLeft = 0

        var rowMargin = 0

        /**
         * init only appends to this list, so calling init again on the same object adds
         * duplicates.
         */
        val itemList: MutableList<ItemVo> = mutableListOf()

        var moduleNameStyle: TextStyle? = null
        var moduleContentStyle: TextStyle? = null

        var coverImageHeight = 100
        var coverImageWidth = 250
        var coverImageMarginRight = 16
        var coverImageMarginBottom = 20
        var textInCoverImage = 1
        /**
         * Number of rows in the grid; when the key is present, init raises zero or negative values
         * to 1.
         */
        var rownum = 1
        var marginBottom = 0
        var moduleId: Int = 0

        override fun getModuleType(): Int {
            return TYPE
        }

        /**
         * Returns false for null JSON, a missing childs object, or any exception during parsing.
         * Items added before an exception stay in itemList.
         */
        override fun init(inputModuleId: Int, json: JSONObject?, args: ModuleArgs?, extra: Any?): Boolean {
            json ?: return false
            try {
                moduleId = inputModuleId
                val data = json.getJSONObject("data")
                if (data.has("modname")) {
                    val nameObj = data.getJSONObject("modname")
                    moduleNameStyle = TextStyle(nameObj)
                }

                if (data.has("modcontent")) {
                    val nameObj = data.getJSONObject("modcontent")
                    moduleContentStyle = TextStyle(nameObj)
                }

                // The bottom margin is read from the whole JSON object, not from its data object.
                marginBottom = ExploreTitleBinder.readMarginBottom(json)

                if (json.has("rownum")) {
                    rownum = json.optInt("rownum", 1)
                    // Clamped because rownum becomes the GridLayoutManager span count and the
                    // divisor in GridSpacingItemDecoration, and neither works with zero.
                    if (rownum <= 0) {
                        rownum = 1
                    }
                }

                if (json.has("rowmargin")) {
                    rowMargin = json.optInt("rowmargin", 0)
                }

                if (json.has("submodname_position")) {
                    textInCoverImage = json.optInt("submodname_position", 1)
                }

                // Style keys override the field defaults only when present; a present but
                // non-numeric value falls back to the matching COVERIMAGE constant.
                if (json.has("style")) {
                    val style = json.getJSONObject("style")
                    if (style.has("cardheight")) {
                        coverImageHeight = style.optInt("cardheight", COVERIMAGE_HEIGHT_DEFAULT)
                    }
                    if (style.has("cardwidth")) {
                        coverImageWidth = style.optInt("cardwidth", COVERIMAGE_WIDTH_DEFAULT)
                    }
                    if (style.has("marginleft")) {
                        coverImageMarginLeft = style.optInt("marginleft", COVERIMAGE_LEFTMARGIN_DEFAULT)
                    }
                    if (style.has("marginright")) {
                        coverImageMarginRight = style.optInt("marginright", COVERIMAGE_RIGHTMARGIN_DEFAULT)
                    }
                }

                // Without childs the module has nothing to show, so init reports failure even
                // after reading the styles above.
                if (!data.has("childs")) {
                    return false
                }
                val sArray = data.getJSONObject("childs").getJSONArray("datavalue")

                for (i in 0 until sArray.length()) {
                    val dataObj = sArray.getJSONObject(i) ?: continue
                    val subD = dataObj.getJSONObject("data") ?: continue
                    val imgVo = ItemVo()

                    // Every child must have a name object; getJSONObject throws if it is missing,
                    // which ends init with false.
                    val coverName = subD.getJSONObject("name")
                    val nameObj = TextStyle(coverName)
                    imgVo.nameStyle = nameObj

                    if (subD.has("shortcontent")) {
                        val shortContent = subD.getJSONObject("shortcontent")
                        imgVo.shortContentStyle = TextStyle(shortContent)
                    }

                    if (subD.has("coverimg")) {
                        val cover = subD.getJSONObject("coverimg")
                        imgVo.coverStyle = CoverStyle(cover)
                    }

                    if (subD.has("smallicon")) {
                        val smallicon = subD.getJSONObject("smallicon")
                        imgVo.iconStyle = IconStyle(smallicon)
                    }

                    if (subD.has("link")) {
                        val link = subD.getJSONObject("link")
                        imgVo.moreLinkStyle = if (link != null)
                            TextStyle(link) else TextStyle("")
                    }

                    if (dataObj.has("clickevent")) {
                        imgVo.clickEvent = null
                    }

                    // Only a value of 1 enables the sub-list below and the normal cover bottom
                    // margin in convert.
                    if (subD.has("shownodes")) {
                        imgVo.showSubList = subD.getJSONObject("shownodes").optInt("datavalue")
                    }
                    // The child's style cardheight sets nodeIconSize, which convert passes to
                    // setIconSize for each node view; the default is 35.
                    if (dataObj.has("style")) {
                        val style = dataObj.getJSONObject("style")
                        if (style.has("cardheight")) {
                            imgVo.nodeIconSize = style.optInt("cardheight", 35)
                        }
                    }
                    if (imgVo.showSubList == 1 && subD.has("childs")) {
                        imgVo.nodeList.addAll(getNodeList(subD.getJSONObject("childs"), args))
                    }

                    itemList.add(imgVo)
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Parses one childs object into nodes with name, optional short content and optional
         * thumbnail. A missing datavalue array throws into init's catch.
         */
        private fun getNodeList(json: JSONObject?, args: ModuleArgs?): MutableList<NodeVo> {
            val list = mutableListOf<NodeVo>()
            json ?: return list
            val array = json.getJSONArray("datavalue")
            for (index in 0 until array.length()) {
                val dataObj = array.getJSONObject(index) ?: continue
                val subD = dataObj.getJSONObject("data") ?: continue
                val imgVo = NodeVo()

                val coverName = subD.getJSONObject("name")
                val nameObj = TextStyle(coverName)
                imgVo.nameStyle = nameObj

                if (subD.has("shortcontent")) {
                    val shortContent = subD.getJSONObject("shortcontent")
                    imgVo.shortContentStyle = TextStyle(shortContent)
                }

                if (subD.has("coverimg")) {
                    val cover = subD.getJSONObject("coverimg")
                    imgVo.thumbnailStyle = CoverStyle(cover)
                }

                if (dataObj.has("clickevent")) {
                    imgVo.clickEvent = null
                }

                list.add(imgVo)
            }
            return list
        }

        /**
         * Fallbacks used when a style key exists but its value cannot be read as an int.
         */
        companion object {
            const val COVERIMAGE_HEIGHT_DEFAULT = 100
            const val COVERIMAGE_WIDTH_DEFAULT = 250
            const val COVERIMAGE_LEFTMARGIN_DEFAULT = 0
            const val COVERIMAGE_RIGHTMARGIN_DEFAULT = 16
            const val COVERIMAGE_BOTTOMMARGIN_DEFAULT = 20
        }
    }

    class ItemVo {
        var nameStyle: TextStyle? = null
        var shortContentStyle: TextStyle? = null
        var coverStyle: CoverStyle? = null
        var iconStyle: IconStyle? = null
        var moreLinkStyle: TextStyle? = null
        var clickEvent: ClickEvent? = null
        /**
         * 1 means the card shows its sub-node list; any other value hides it and changes the
         * cover's bottom margin.
         */
        var showSubList: Int = 0
        var nodeIconSize = 35

        /**
         * Filled only by getNodeList during init and rendered as NodeView rows in convert.
         */
        val nodeList = mutableListOf<NodeVo>()
    }

    class NodeVo {
        var nameStyle: TextStyle? = null
        var shortContentStyle: TextStyle? = null
        var thumbnailStyle: CoverStyle? = null
        var clickEvent: ClickEvent? = null
    }

    /**
     * Adds row spacing and a leading margin for the horizontal grid built in onCreateView.
     */
    inner class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val leftMargin: Int
    ) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            try {
                val position = parent.getChildAdapterPosition(view)
                // A non-zero remainder means the item is not in the top row, so it gets the
                // spacing above it; with spanCount 2, position 3 gets top spacing.
                if (position % spanCount > 0) {
                    outRect.top = spacing
                }
                // Positions below spanCount form the first column and get the left margin.
                // getChildAdapterPosition returns -1 for a view without a position, and -1 also
                // passes this test.
                if (position < spanCount) {
                    outRect.left = leftMargin
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Module type id returned by both the module and its ModuleVo.
         */
        const val TYPE = 18
    }
}
