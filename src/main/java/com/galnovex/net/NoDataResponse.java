package com.galnovex.net;

/**
 * 接口返回时,如果没有data字段中传递数据,则用这个类型替换BaseResponse的泛型类
 *
 */
public class NoDataResponse extends BaseResponse<Void> {

}
