/*
 * Stores a flat set of account values with no logic. It has 47 private fields, each with a plain
 * getter and setter, plus two public fields that are read and written directly. String fields
 * start as null and int fields as 0, so an unset value looks the same as a real zero or missing
 * text. Nothing here validates, converts or copies values. Several numeric-looking values, such as
 * earn, walletBalance and myBonusTreeProgressPercent, are Strings and must be parsed before any
 * arithmetic. The implicit no-argument constructor leaves every field at those defaults.
 */
package com.soldalin.episode.cucumber.bean;

public class WmTokenBean {

    /**
     * Time values such as addTime, inTime, outTime, updateTime and vipEndTime are raw strings. No
     * format is parsed or checked here, so comparing or sorting them needs parsing first.
     */
    private String addTime;
    private String appSource;
    private String channel;
    /**
     * code is a String, unlike the int counters around it, so leading zeros or letters are kept
     * exactly as given.
     */
    private String code;
    /**
     * coin defaults to 0. A holder that was never filled returns 0 from getCoin instead of
     * signalling that the value is absent.
     */
    private int coin;
    /**
     * earn and earnBalance are text. Convert them with a decimal parser, because Integer.parseInt
     * throws NumberFormatException on a value like "1.50".
     */
    private String earn;
    private String earnBalance;
    private int earnPhase;
    private int fantasyValue;
    private String headPicture;
    /**
     * id is a primitive int, so 0 is both the default and a value that could have been stored.
     */
    private int id;
    private String idCardNumber;
    private String inTime;
    private String inviteCode;
    /**
     * isNewbieGuide and isPlatform are ints, not booleans. Their getters return the raw number,
     * and callers decide which values mean yes.
     */
    private int isNewbieGuide;
    private int isPlatform;
    private int luckyDrawNumber;
    private int luckyTurntablePlayNumber;
    private String mobileDevice;
    /**
     * The percent is text, so a value like 45.5 is held as the string "45.5".
     */
    private String myBonusTreeProgressPercent;
    private int newMessage;
    private String nickname;
    private String outTime;
    private String phoneNumber;
    private int plantTreeNumber;
    /**
     * playNumber and playTotalNumber are set independently; nothing here keeps playNumber at or
     * below the total.
     */
    private int playNumber;
    private int playTotalNumber;
    private String realName;
    private int realNameStatus;
    private int remindState;
    private int shareNumber;
    private String shareQrCodeImage;
    /**
     * todayCoin and yesterdayCoin are separate ints; nothing in this class moves one value into
     * the other.
     */
    private int todayCoin;
    /**
     * token starts null and changes only through setToken. getToken returns whatever was last set,
     * including null or an empty string.
     */
    private String token;
    private String updateTime;
    private String uuid;
    private String vipEndTime;
    /**
     * walletBalance, withdrawalTotal and withdrawalTotalUntilYesterday are Strings, like earn, and
     * need parsing before arithmetic.
     */
    private String walletBalance;
    private int waterValue;
    private String withdrawalTotal;
    private String withdrawalTotalUntilYesterday;
    private String wxNumber;
    /**
     * wxOpenid, wxOpenid2 and wxUnionid2 are independent fields; setting one never updates its
     * numbered counterpart.
     */
    private String wxOpenid;
    private String wxOpenid2;
    /**
     * This field starts with a capital W, unlike the rest. getWxUnionid and setWxUnionid read and
     * write it, and anything keyed on field names sees the capitalised spelling.
     */
    private String WxUnionid;
    private String wxUnionid2;
    private int yesterdayCoin;
    /**
     * cleanupTotal and useDays are public and have no accessors, so they are read and assigned
     * directly. useDays defaults to 0 and cleanupTotal to null.
     */
    public String cleanupTotal;
    public int useDays;



    /**
     * Getters return the stored value or reference directly, so any String getter may return null.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getAppSource() {
        return appSource;
    }

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public int getCoin() {
        return coin;
    }

    public String getEarn() {
        return earn;
    }

    public String getEarnBalance() {
        return earnBalance;
    }

    public int getEarnPhase() {
        return earnPhase;
    }

    public int getFantasyValue() {
        return fantasyValue;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public int getId() {
        return id;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getInTime() {
        return inTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * Returns the raw int, or 0 if it was never set.
     */
    public int getIsNewbieGuide() {
        return isNewbieGuide;
    }

    public int getIsPlatform() {
        return isPlatform;
    }

    public int getLuckyDrawNumber() {
        return luckyDrawNumber;
    }

    public int getLuckyTurntablePlayNumber() {
        return luckyTurntablePlayNumber;
    }

    public String getMobileDevice() {
        return mobileDevice;
    }

    public String getMyBonusTreeProgressPercent() {
        return myBonusTreeProgressPercent;
    }

    public int getNewMessage() {
        return newMessage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getPlantTreeNumber() {
        return plantTreeNumber;
    }

    public int getPlayNumber() {
        return playNumber;
    }

    public int getPlayTotalNumber() {
        return playTotalNumber;
    }

    public String getRealName() {
        return realName;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public int getRemindState() {
        return remindState;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public String getShareQrCodeImage() {
        return shareQrCodeImage;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public int getWaterValue() {
        return waterValue;
    }

    public String getWithdrawalTotal() {
        return withdrawalTotal;
    }

    public String getWithdrawalTotalUntilYesterday() {
        return withdrawalTotalUntilYesterday;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public String getWxOpenid2() {
        return wxOpenid2;
    }

    /**
     * Reads the capitalised WxUnionid field.
     */
    public String getWxUnionid() {
        return WxUnionid;
    }

    public String getWxUnionid2() {
        return wxUnionid2;
    }

    public int getYesterdayCoin() {
        return yesterdayCoin;
    }

    /**
     * Setters assign without checks, so negative counts, empty strings and null are all kept as
     * given.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }

    public void setEarnBalance(String earnBalance) {
        this.earnBalance = earnBalance;
    }

    public void setEarnPhase(int earnPhase) {
        this.earnPhase = earnPhase;
    }

    public void setFantasyValue(int fantasyValue) {
        this.fantasyValue = fantasyValue;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    /**
     * Overwrites id with no uniqueness or range check.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsNewbieGuide(int isNewbieGuide) {
        this.isNewbieGuide = isNewbieGuide;
    }

    public void setIsPlatform(int isPlatform) {
        this.isPlatform = isPlatform;
    }

    public void setLuckyDrawNumber(int luckyDrawNumber) {
        this.luckyDrawNumber = luckyDrawNumber;
    }

    public void setLuckyTurntablePlayNumber(int luckyTurntablePlayNumber) {
        this.luckyTurntablePlayNumber = luckyTurntablePlayNumber;
    }

    public void setMobileDevice(String mobileDevice) {
        this.mobileDevice = mobileDevice;
    }

    public void setMyBonusTreeProgressPercent(String myBonusTreeProgressPercent) {
        this.myBonusTreeProgressPercent = myBonusTreeProgressPercent;
    }

    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlantTreeNumber(int plantTreeNumber) {
        this.plantTreeNumber = plantTreeNumber;
    }

    public void setPlayNumber(int playNumber) {
        this.playNumber = playNumber;
    }

    public void setPlayTotalNumber(int playTotalNumber) {
        this.playTotalNumber = playTotalNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setRemindState(int remindState) {
        this.remindState = remindState;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public void setShareQrCodeImage(String shareQrCodeImage) {
        this.shareQrCodeImage = shareQrCodeImage;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    /**
     * Replaces the token in this object only; nothing else is notified.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public void setWaterValue(int waterValue) {
        this.waterValue = waterValue;
    }

    public void setWithdrawalTotal(String withdrawalTotal) {
        this.withdrawalTotal = withdrawalTotal;
    }

    public void setWithdrawalTotalUntilYesterday(String withdrawalTotalUntilYesterday) {
        this.withdrawalTotalUntilYesterday = withdrawalTotalUntilYesterday;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public void setWxOpenid2(String wxOpenid2) {
        this.wxOpenid2 = wxOpenid2;
    }

    /**
     * Assigns the capitalised field. No this. prefix is needed because the parameter name differs
     * from the field name in case.
     */
    public void setWxUnionid(String wxUnionid) {
        WxUnionid = wxUnionid;
    }

    public void setWxUnionid2(String wxUnionid2) {
        this.wxUnionid2 = wxUnionid2;
    }

    /**
     * Like the other int setters, this stores negative or zero values unchanged.
     */
    public void setYesterdayCoin(int yesterdayCoin) {
        this.yesterdayCoin = yesterdayCoin;
    }
}
