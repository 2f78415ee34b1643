package inbody

/**
 * 身体数据（身高、体重）的提供者
 */
class AppBodyPropertiesProvider
