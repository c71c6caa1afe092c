// Stand-in for Alibaba Baichuan's fallback mode (com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType).
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
