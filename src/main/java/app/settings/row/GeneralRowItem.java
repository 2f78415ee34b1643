package app.settings.row;

import row.RowItem;

/**
 * Data for GeneralRowView. Resource ids of 0 or less mean the part is not set.
 */
public final class GeneralRowItem extends RowItem {

    public GeneralRowItem(int id) {
        super(id);
    }

    // 基础信息
    public int titleRes;      // 标题文本资源 id
    public int iconRes;       // 左侧图标资源 id
    public String subTitle;     // 副标题内容

    // 右侧文本
    public String rightText;        
    public int rightIconRes;

}
