/*
 * Declares the client's HTTP endpoints as one Retrofit interface, from which Retrofit builds the
 * calling code at runtime. Every call follows the same path: the caller's string map is sent as a
 * form-encoded POST body to a path resolved against the Retrofit instance's base URL, and the
 * reply is converted into a Result wrapping that endpoint's bean type. Because each function is
 * suspend, the caller's coroutine waits for the reply instead of getting a Call object. The
 * functions share no state and need no call order of their own; any sequence, such as asking for a
 * verification code before logging in with it, is up to the callers.
 */
package com.telvelin.manup.api

import com.telvelin.manup.model.bean.AddressListEntity
import com.telvelin.manup.model.bean.AgeEntity
import com.telvelin.manup.model.bean.AppEntity
import com.telvelin.manup.model.bean.BindEntity
import com.telvelin.manup.model.bean.BookEntity
import com.telvelin.manup.model.bean.DJImgEntity
import com.telvelin.manup.model.bean.DmEntity
import com.telvelin.manup.model.bean.DownCodeEntity
import com.telvelin.manup.model.bean.Empty
import com.telvelin.manup.model.bean.EmptyEntity
import com.telvelin.manup.model.bean.EmptyIntEntity
import com.telvelin.manup.model.bean.LiveEntity
import com.telvelin.manup.model.bean.LogEntity
import com.telvelin.manup.model.bean.MainAccountEntity
import com.telvelin.manup.model.bean.MainInfoEntity
import com.telvelin.manup.model.bean.ManArtEntity
import com.telvelin.manup.model.bean.MedalEntity
import com.telvelin.manup.model.bean.MineEntity
import com.telvelin.manup.model.bean.MotherEntity
import com.telvelin.manup.model.bean.MsgEntity
import com.telvelin.manup.model.bean.PhoneEntity
import com.telvelin.manup.model.bean.ProvEntity
import com.telvelin.manup.model.bean.QuestEntity
import com.telvelin.manup.model.bean.RegNumEntity
import com.telvelin.manup.model.bean.StockEntity
import com.telvelin.manup.model.bean.StsTokenEntity
import com.telvelin.manup.model.bean.StudyEntity
import com.telvelin.manup.model.bean.TKZCEntity
import com.telvelin.manup.model.bean.WMZWEntity
import com.telvelin.manup.model.bean.YqCodeEntity
import com.telvelin.manup.model.bean.YqFriendEntity
import com.telvelin.manup.model.bean.ZUIEntity
import com.whr.baseui.bean.Result
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiServices {

    /**
     * 用户名密码登录
     */
    @POST("v1/login/pass-login")
    @FormUrlEncoded
    suspend fun reqLogsync(@FieldMap map:Map<String,String>):Result<LogEntity>

    /**
     * 获取登录验证码
     */
    @POST("v1/sms/sms-login")
    @FormUrlEncoded
    suspend fun reqLogPhoneCodesync(@FieldMap map:Map<String,String>):Result<Empty>

   /**
     * 手机号验证码登录
     */
    @POST("v1/login/sms-login")
    @FormUrlEncoded
    suspend fun reqYzmsync(@FieldMap map: Map<String, String>):Result<LogEntity>

    /**
     * 获取注册验证码
     */
    @POST("v1/sms/sms-register")
    @FormUrlEncoded
    suspend fun reqPhoneCodesync(@FieldMap map: Map<String, String>):Result<Empty>

    /**
     * 注册
     */
    @POST("v1/login/register")
    @FormUrlEncoded
    suspend fun reqRegsync(@FieldMap map: Map<String, String>):Result<LogEntity>

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("v1/sms/passwd")
    suspend fun reqForgetCodesync(@FieldMap map: Map<String, String>):Result<Empty>


    /**
     * 首页数据
     */
    @FormUrlEncoded
    @POST("v1/home/index")
    suspend fun reqMainInfoAsync(@FieldMap map:Map<String,String>):Result<MainInfoEntity>

    /**
     * 用户首页
     */
    @FormUrlEncoded
    @POST("v1/user-account/index")
    suspend fun reqAccountMainsync(@FieldMap map: Map<String, String>):Result<MainAccountEntity>

    /**
     * 热门文章
     */
    @FormUrlEncoded
    @POST("v1/article/man")
    suspend fun reqHotArtsync(@FieldMap map: Map<String, String>):Result<ManArtEntity>

    /**
     * 更多文章
     */
    @FormUrlEncoded
    @POST("v1/article/man-up")
    suspend fun reqManArtsync(@FieldMap map:Map<String,String>):Result<ManArtEntity>

    /**
     * 年龄列表
     */
    @FormUrlEncoded
    @POST("v1/book/age-list")
    suspend fun reqAgeListsync(@FieldMap map: Map<String, String>):Result<List<AgeEntity>>

    /**
     * 弹幕列表
     */
    @FormUrlEncoded
    @POST("v1/book/pop-list")
    suspend fun reqDmListsync(@FieldMap map: Map<String, String>): Result<List<DmEntity>>

    /**
     * 预约
     */
    @FormUrlEncoded
    @POST("v1/book/book")
    suspend fun reqDjOperatesync(@FieldMap map: Map<String, String>): Result<EmptyEntity>

    /**
     * 地区列表
     */
    @FormUrlEncoded
    @POST("v1/book/city-list")
    suspend fun reqProvListsync(@FieldMap map: Map<String, String>): Result<List<ProvEntity>>

    /**
     * 注册男女总人数
     */
    @FormUrlEncoded
    @POST("v1/book/sex-data")
    suspend fun reqTotalNumsync(@FieldMap map:Map<String,String>):Result<RegNumEntity>

    /**
     * 获取邀请码
     */
    @FormUrlEncoded
    @POST("v1/invite/invite")
    suspend fun reqYqCodesync(@FieldMap map:Map<String,String>):Result<YqCodeEntity>

    /**
     * 绑定邀请
     */
    @FormUrlEncoded
    @POST("v1/invite/invite-bind")
    suspend fun reqBindYqsync(@FieldMap map:Map<String,String>):Result<BindEntity>

    /**
     * 邀请好友列表
     */
    @FormUrlEncoded
    @POST("v1/invite/invite-record")
    suspend fun reqYqFriendListsync(@FieldMap map:Map<String,String>):Result<YqFriendEntity>

    /**
     * 邀请码换手机号
     */
    @FormUrlEncoded
    @POST("v1/invite/get-mobile-by-code")
    suspend fun reqCodeChangePhonesync(@FieldMap map: Map<String, String>): Result<PhoneEntity>

    /**
     * 确认预约
     */
    @FormUrlEncoded
    @POST("v1/book/book-confirm")
    suspend fun reqSureDjAsync(@FieldMap map:Map<String,String>):Result<DJImgEntity>

    /**
     * 获取股权账单
     */
    @FormUrlEncoded
    @POST("v1/user-account/bill-stock")
    suspend fun reqGqJsStocksync(@FieldMap map:Map<String,String>):Result<StockEntity>

    /**
     * 获取thq账单记录
     */
    @FormUrlEncoded
    @POST("v1/user-account/bill-thq")
    suspend fun reqThqJlsync(@FieldMap map:Map<String,String>):Result<StockEntity>

    /**
     * 账户解锁
     */
    @FormUrlEncoded
    @POST("v1/user-account/unlock")
    suspend fun reqAccountJssync(@FieldMap map: Map<String, String>): Result<EmptyIntEntity>

    /**
     * 我的信息
     */
    @POST("v1/user/my-info")
    @FormUrlEncoded
    suspend fun reqMineInfosync(@FieldMap map: Map<String, String>):Result<MineEntity>


    /**
     * 我的勋章
     */
    @POST("v1/medal/my-medal")
    @FormUrlEncoded
    suspend fun reqMedalListsync(@FieldMap map: Map<String, String>):Result<MedalEntity>

    /**
     * 获取下载链接
     */
    @POST("v1/invite/down-link")
    @FormUrlEncoded
    suspend fun reqDownCodesync(@FieldMap map: Map<String, String>):Result<DownCodeEntity>

    /**
     * 更新基础信息
     */
    @POST("v1/user/update-info")
    @FormUrlEncoded
    suspend fun reqEditPerInfosync(@FieldMap map: Map<String, String>): Result<EmptyIntEntity>

    /**
     * 邀请提示
     */
    @POST("v1/invite/get-invite-tips")
    @FormUrlEncoded
    suspend fun reqYqSzTssync(@FieldMap map: Map<String, String>): Result<ZUIEntity>

    /**
     * 设置重置密码
     */
    @POST("v1/user-pass/reset-passwd")
    @FormUrlEncoded
    suspend fun reqResetPwdsync(@FieldMap map: Map<String, String>): Result<EmptyIntEntity>

    /**
     * 修改密码
     */
    @POST("v1/user-pass/upd-passwd")
    @FormUrlEncoded
    suspend fun reqEditLogPwdsync(@FieldMap map: Map<String, String>): Result<EmptyIntEntity>

    /**
     * 弹幕提交
     */
    @POST("v1/book/pop-send")
    @FormUrlEncoded
    suspend fun reqSendDmsync(@FieldMap map: Map<String, String>): Result<EmptyIntEntity>

    /**
     * 账号退出
     */
    @POST("v1/user/logout")
    @FormUrlEncoded
    suspend fun reqLogOutsync(@FieldMap map: Map<String, String>): Result<Empty>

    /**
     * king 视频
     */
    @POST("v1/video/king")
    @FormUrlEncoded
    suspend fun reqWMZWsync(@FieldMap map: Map<String, String>): Result<WMZWEntity>

    /**
     * 天空之城
     */
    @POST("v1/video/sky")
    @FormUrlEncoded
    suspend fun reqTKZCsync(@FieldMap map: Map<String, String>): Result<TKZCEntity>

    /**
     * 获取上传STS token
     */
    @POST("v1/upload/sts-token")
    @FormUrlEncoded
    suspend fun reqStstokensync(@FieldMap map: Map<String, String>): Result<StsTokenEntity>

    /**
     * 建议类型
     */
    @POST("v1/common/advice-type")
    @FormUrlEncoded
    suspend fun reqQuestTypesync(@FieldMap map: Map<String, String>): Result<List<QuestEntity>>

    /**
     * 提交建议反馈
     */
    @POST("v1/common/advice")
    @FormUrlEncoded
    suspend fun reqQuestFksync(@FieldMap map: Map<String, String>): Result<EmptyEntity>

    /**
     * 消息列表
     */
    @POST("v1/notice/list")
    @FormUrlEncoded
    suspend fun reqMsgListsync(@FieldMap map: Map<String, String>): Result<MsgEntity>

    /**
     * 消息提示
     */
    @POST("v1/notice/tips")
    @FormUrlEncoded
    suspend fun reqMsgTipssync(@FieldMap map: Map<String, String>): Result<MainInfoEntity.NoticeItem>

    /**
     * 一键全读
     */
    @POST("v1/notice/read-all")
    @FormUrlEncoded
    suspend fun reqAllReadMsgsync(@FieldMap map: Map<String, String>): Result<EmptyIntEntity>

    /**
     * 检测新版本
     */
    @POST("v1/common/version")
    @FormUrlEncoded
    suspend fun reqUpdateInfoAsync(@FieldMap map:Map<String,String>):Result<AppEntity>

    /**
     * 省市区列表
     */
    @POST("v1/common/area-list")
    @FormUrlEncoded
    suspend fun reqAddressAreaListsync(@FieldMap map: Map<String, String>): Result<AddressListEntity>

    /**
     * mother 课程列表
     */
    @POST("v1/study/mother")
    @FormUrlEncoded
    suspend fun reqMotherListsync(@FieldMap map: Map<String, String>): Result<MotherEntity>

    /**
     * 直播间课程
     */
    @POST("v1/study/live-list")
    @FormUrlEncoded
    suspend fun reqLiveListsync(@FieldMap map: Map<String, String>): Result<List<LiveEntity>>

    /**
     * 学习视频
     */
    @POST("v1/video/study")
    @FormUrlEncoded
    suspend fun reqStudysync(@FieldMap map: Map<String, String>): Result<StudyEntity>

    /**
     * 指定教材
     */
    @POST("v1/study/book-list")
    @FormUrlEncoded
    suspend fun reqZdBookssync(@FieldMap map: Map<String, String>): Result<List<BookEntity>>

    /**
     * 指定笔记
     */
    @POST("v1/study/note-list")
    @FormUrlEncoded
    suspend fun reqZdNotessync(@FieldMap map: Map<String, String>): Result<List<BookEntity>>

}
