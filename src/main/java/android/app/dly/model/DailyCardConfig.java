/*
 * Holds the daily cards' order and their on/off states, in the shape DailySp writes as JSON. The
 * defaults and each card's details come from the static dailyCardConfigAdapter, which is public
 * and can be reassigned.
 */
package android.app.dly.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dailyconfig.BaseDailyCardConfig;

/**
 * Daily 页卡片配置：卡片的顺序（configList）和开关（cardStatusMap），由 DailySp 保存；
 * 卡片的图标、标题、默认值由 App 设置的 dailyCardConfigAdapter 提供
 */
public class DailyCardConfig {
    public static BaseDailyCardConfig dailyCardConfigAdapter = new BaseDailyCardConfig();

    private List<Integer> configList = new ArrayList<>();
    private HashMap<Integer, Boolean> cardStatusMap = new HashMap<>();

    public List<Integer> getConfigList() {
        return configList;
    }

    public void setConfigList(List<Integer> configList) {
        this.configList = configList;
    }

    public HashMap<Integer, Boolean> getCardStatusMap() {
        return cardStatusMap;
    }

    public void setCardStatusMap(HashMap<Integer, Boolean> cardStatusMap) {
        this.cardStatusMap = cardStatusMap;
    }

    public static List<Integer> getDefaultConfigList() {
        // Both defaults are returned as new copies, so callers can change them without touching
        // the adapter's collections.
        return new ArrayList<>(dailyCardConfigAdapter.getCardIds());
    }

    public static HashMap<Integer, Boolean> getDefaultCardStatusMap() {
        return new HashMap<>(dailyCardConfigAdapter.getCardStatusMap());
    }
}
