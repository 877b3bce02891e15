package com.evvivan.sdk.plugin;

/**
 * 服务Sevice Key
 * 
 */
public interface ServiceConstants
{
    /** 基础接口服务实现 KEY */
    String BASIC_SERVICE_KEY = "basic_service";
      /** 当前渠道名称 */
    String CHANNEL_NAME = "yeekoo";
}
