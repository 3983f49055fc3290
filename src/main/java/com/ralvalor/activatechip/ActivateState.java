/*
 * Integer result codes returned by ActivateChip.activateChip. Values 0 to 9 cover local chip and
 * request steps, and 48 to 52 cover server communication. ACT_SERVER_OK only passes success from
 * the server helpers to activateChip and is never a final result.
 */
package com.ralvalor.activatechip;

public class ActivateState {
    // 激活操作成功
    public static final int ACT_OK = 0;
    // 设备已激活
    public static final int ACT_HAVE_ACTIVATED = 1;
    // 枚举芯片设备
    public static final int ACT_CHIP_ENUM = 2;
    // 打开设备
    public static final int ACT_CHIP_OPEN = 3;
    // 获取密钥索引
    public static final int ACT_CHIP_GETDEVINFO = 4;
    // 获取随机数
    public static final int ACT_CHIP_GENRANDOM = 5;
    // 激活芯片设备
    public static final int ACT_CHIP_ACTIVATE = 6;
    // 激活芯片JSON数据编码失败
    public static final int ACT_JSON_ENCODE = 7;
    // URL异常
    public static final int ACT_URL = 8;
    // SSL异常
    public static final int ACT_SSL_ERR = 9;

    // JSON数据解码失败
    public static final int ACT_JSON_DECODE = 48;
    // 请求服务器操作超时（写入或读出数据）,连接超时
    public static final int ACT_TIME_OUT = 50;
    // 服务器返回其他错误
    public static final int ACT_SERVER_OTHERS = 51;
    // 服务器正常返回
    public static final int ACT_SERVER_OK = 52;
}
