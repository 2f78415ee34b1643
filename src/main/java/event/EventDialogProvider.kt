package event

/**
 * 活动弹窗提供者（R.bool.enable_event_dialog 打开时注册）
 */
class EventDialogProvider
