// Stand-in for the app's own API server, which can't be had here: serves every endpoint of
// WmApiService over HTTP on this machine, with its state in memory. Independent of the app's
// classes (JDK HttpServer + Gson only), so it reads and runs as a separate program.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.PKCS8EncodedKeySpec
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Collections
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Private half (PKCS#8, Base64) of the test key pair; the app holds the public half. */
private val PRIVATE_KEY = """
    MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCXQyaF2xOyfDFz1FcLElmDQwg2
    bywgMOFY2iDgeWZ0SdwM34WZknswQkLoTFAtUdyxoWsHhtutJ8nhRDbc+V7IIyRSk9bvYb7Qz/Xj
    /2fptqoqfdq3u1YIiD2UBX6EmtIQqLUmzrq1zh/eX2bxF1u8JOnZ2gsus7xSikKYuhNQiN7jYzZd
    1OUFU0NMDkrlGqZ062Z1LskzsuwNjyR2P6UHBcazpm/w9GE/Ie2sc1KObrR1ycUZk5e2hSmO/LkI
    FfPLuDJQbAuYGV3pFqtRrIunnirEE6d9Y0g5cy1eB31M9u3r64kWp0BKkaIR9eNZYyqM7k/Y1T1j
    UGVU4bugFCxBAgMBAAECggEACwQZEL/MGxA0JkpBNhVVp0t5FETLrwL8UGUfZpW0zlSINfhL4auz
    NMgomQQgxTIsa1PVCIDr6/wFNfaKs9Rl8JetmCV77mZdGBZDI0IJKnJTCYHtrTqTmQ66BFcTmBrx
    4ER3H+7HloC+3aovRDDmLYk3LjZU4Od2WEEJOVf42uEmR7sPlg+QHXvbbDHdhvULUjxn1ufqhUm1
    Ro18x+Wqj3enA1knzDdwqr/WXum9MLfHMyOvxAcvpuG4tqF+9Vnnlw8s7qBN5uUlDVUD2KqoEk+f
    /In3hxfRqAkvbaxwEY9kIeyIInZFop43sPiV2pJAkG8TazZDUlQgrDR9dZk/SQKBgQDFYYx2nOpW
    1a1Q2qtD650F+K3EVHr2LrYzz8bRZ6957Y354uzCfWecSOFBaIX/ypaoPPELZmoUxIjdDIFJs0Aj
    tvloloGiZv/hwzpnvC7AYWuhp/3pSAsfdexSLSdaiTgeiw4oMhxqOBrKzwKDjLMcqf/oJzCXqOPC
    z+DL+/2J+QKBgQDEL0tRSh3vtvssdGNwDtBoEJtpnlNLyoSVhkqkoXTBdkmuM8oaQn5Jfn0rGiG1
    B36dCAzbv1qGir4Acp8STqQOBQdphRIzb/jse+PAB+XSkgyEqZm39N5Bzm4gAeCIIzohSNA8AuYb
    V8AST9Qlp+17FkKyJxVzH8DFLXr6G9WGiQKBgQCjIaVq3vObAw00dxX3k8L6jXZofn4F+8Ng/QfQ
    SIayGhEuh0uwzt6UP3PUkGO3biOoNn3uMx3XvjtznoM4e2q2WeK2ezX3GHPBjo418EUfgSTovaRQ
    ateuj9LadDFDVYfJTppLxGbRrz8NgZwNR3s9ZI95uvIhVlevygl77e+1WQKBgFmgEZSNe6ervIvO
    kC79VZB1JcrWnc8eMfvtYeRcLm7Dj12aI1Zj0jXZJ22tfoCpb9pldxpdDQoyECM8Oheu/Zu6CGzY
    cjw1h07iOmXcNc5BEp74rFUx9OezWvQcZ2tKTKAwF5GS8XTEXeb/uTeKxB9bSBUDbfUuKG7sHCZu
    2NmhAoGBALirv2qa+PUgplIm5Dyqxw0IbtucLs0rhSRCB+33Efe2xeyV6uGn6MAxD9qe1H80yNKr
    WY3BnbQeIJTDu/CviPxIfrAEd2msBnAOz2pVnl4vNoRSifXTk8dLETLCr8KKR3K4nLKIia6gtuvc
    PDJSkDB9DPtnw8gOEm5c321ZZayy""".filterNot { it.isWhitespace() }

/** Paths whose requests carry encryptedKey, sign, requestId and timestamp headers. */
private val SIGNED_PATHS = setOf(
    "/user/v1/bindWx", "/user/v1/bindZfb", "/user/v1/withdrawal/list", "/user/v1/withdrawal/doCash",
    "/user/v1/task/doSign", "/user/v1/task/done"
)

private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

class ApiServer {
    data class Feedback(val content: String, val contact: String)
    data class Version(
        val versionCode: Int = 1,
        val versionName: String = "1.0.0",
        val url: String = "",
        val content: String = ""
    )

    /** Withdrawals each user may make per day. */
    @Volatile
    var dailyWithdrawLimit = 3

    /** Tasks offered per day (DailyTaskBean.totalCount). */
    @Volatile
    var dailyTaskTotal = 10

    /** What configInfo/list.json answers. */
    @Volatile
    var newestVersion = Version()

    /** Rewards of sign-in days 1 to 7 (then the cycle starts again). */
    val signRewards = listOf("0.10", "0.20", "0.30", "0.50", "0.80", "1.00", "2.00")

    /** Agreement type -> url; a relative url is resolved against url(). */
    val agreements: MutableMap<String, String> =
        Collections.synchronizedMap(
            linkedMapOf("privacy" to "protocol/privacy.html", "agreement" to "protocol/agreement.html")
        )

    /** WeChat codes, openids or device ids refused by risk control (5000; risk/device true). */
    val riskCodes: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** WeChat codes or openids of disabled users (5002). */
    val disabledCodes: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Feedback received, oldest first. */
    val feedback: MutableList<Feedback> = Collections.synchronizedList(ArrayList())

    private class User(val id: Int, val openid: String) {
        val nickname = "用户$id"
        var token = ""
        var balance: BigDecimal = money(BigDecimal.ZERO)
        var signDays = 0
        var lastSignDate: LocalDate? = null
        var taskDate: LocalDate? = null
        var taskCount = 0
        var taskReward: BigDecimal = money(BigDecimal.ZERO)
        var wxOpenid: String? = null
        var zfbAccount: String? = null
    }

    private class Withdrawal(val user: User, val amount: BigDecimal, val time: LocalDateTime, val status: Int = 0)

    private val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, User>()
    private val withdrawals = ArrayList<Withdrawal>()
    private val privateKey = KeyFactory.getInstance("RSA")
        .generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
    private var server: HttpServer? = null

    var port = 0
        private set

    /** Starts on the given port (0: a free one) on the loopback address. */
    fun start(port: Int = 0): ApiServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        this.port = http.address.port
        return this
    }

    fun url(): String = "http://localhost:$port/"

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.path.replace(Regex("/+"), "/")
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            synchronized(this) { route(path, body, exchange.requestHeaders) }
        } catch (e: Exception) {
            hg(4000, message = "bad request: ${e.message}")
        }
        val bytes = reply.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, body: JsonObject, headers: Headers): JsonObject {
        if (path.startsWith("/gj_app/")) {
            return when (path) {
                "/gj_app/v1/feedback/add.json" -> {
                    feedback.add(Feedback(body.str("content"), body.str("contact")))
                    wm(200, "ok")
                }
                "/gj_app/v1/configInfo/list.json" -> newestVersion.let {
                    if ((body.str("versionCode").toIntOrNull() ?: 0) >= it.versionCode) wm(2001, null, "已是最新版本")
                    else wm(200, obj("versionCode" to it.versionCode, "versionName" to it.versionName,
                        "url" to it.url, "content" to it.content))
                }
                "/gj_app/v1/protocol/config/getConfig.json" -> wm(200, synchronized(agreements) {
                    agreements.map { (type, link) ->
                        obj("type" to type, "url" to if (link.contains("://")) link else url() + link)
                    }
                })
                else -> wm(404, null, "not found")
            }
        }
        when (path) {
            "/user/v1/loginByWx" -> return loginByWx(body.str("code"))
            "/user/v1/loginById" -> return loginById(body.str("id"))
        }
        val user = tokens[headers.getFirst("token") ?: ""] ?: return hg(501, message = "token失效")
        if (path in SIGNED_PATHS && !signatureHolds(path, body, headers)) return hg(-1, message = "sign error")
        val today = LocalDate.now()
        if (user.taskDate != today) {
            user.taskDate = today
            user.taskCount = 0
            user.taskReward = money(BigDecimal.ZERO)
        }
        return when (path) {
            "/user/v1/token" -> hg(200, "ok")
            "/user/v1/risk/device" -> {
                val deviceId = body.str("deviceId").ifBlank { headers.getFirst("oaid") ?: "" }
                hg(200, deviceId in riskCodes)
            }
            "/user/v1/account/getUserAccount" -> hg(200, obj(
                "balance" to money(user.balance).toPlainString(), "nickname" to user.nickname,
                "wxBound" to (user.wxOpenid != null), "zfbBound" to (user.zfbAccount != null)
            ))
            "/user/v1/task/done" -> {
                val ecpm = body.str("ecpm").toBigDecimalOrNull() ?: BigDecimal.ZERO
                val reward = ecpm.divide(BigDecimal(1000), 2, RoundingMode.DOWN).max(BigDecimal("0.01"))
                user.balance += reward
                user.taskCount++
                user.taskReward += reward
                hg(200, obj("reward" to reward.toPlainString(), "balance" to money(user.balance).toPlainString()))
            }
            "/user/v1/task/daily" -> hg(200, obj("doneCount" to user.taskCount, "totalCount" to dailyTaskTotal,
                "reward" to money(user.taskReward).toPlainString()))
            "/user/v1/task/getSignRewardList" -> hg(200, obj("signDays" to user.signDays,
                "todaySigned" to (user.lastSignDate == today), "rewardList" to signRewards))
            "/user/v1/task/doSign" -> {
                if (user.lastSignDate == today) return hg(5001, message = "今日已签到")
                val reward = BigDecimal(signRewards[user.signDays % signRewards.size])
                user.signDays++
                user.lastSignDate = today
                user.balance += reward
                hg(200, obj("reward" to reward.toPlainString(), "signDays" to user.signDays,
                    "balance" to money(user.balance).toPlainString()))
            }
            "/user/v1/withdrawal/numberOfLimit" -> hg(200, obj("number" to withdrawalsLeft(user, today)))
            "/user/v1/withdrawal/doCash" -> {
                val amount = body.str("amount").toBigDecimalOrNull()?.let { money(it) }
                when {
                    amount == null || amount.signum() <= 0 -> hg(5003, message = "提现金额有误")
                    withdrawalsLeft(user, today) <= 0 -> hg(5003, message = "今日提现次数已用完")
                    amount > user.balance -> hg(5003, message = "余额不足")
                    else -> {
                        user.balance -= amount
                        withdrawals.add(Withdrawal(user, amount, LocalDateTime.now()))
                        hg(200, obj(
                            "amount" to amount.toPlainString(), "balance" to money(user.balance).toPlainString(),
                            "number" to withdrawalsLeft(user, today)
                        ))
                    }
                }
            }
            "/user/v1/withdrawal/list" -> {
                val pageNum = body.str("pageNum").toIntOrNull()?.coerceAtLeast(1) ?: 1
                val pageSize = body.str("pageSize").toIntOrNull()?.coerceAtLeast(1) ?: 10
                val page = withdrawals.filter { it.user === user }.asReversed()
                    .drop((pageNum - 1) * pageSize).take(pageSize)
                hg(200, page.map {
                    obj(
                        "amount" to it.amount.toPlainString(), "applyTime" to it.time.format(TIME_FORMAT),
                        "status" to it.status
                    )
                })
            }
            "/user/v1/step/getBarrageLibrary" -> hg(200, obj("dataList" to withdrawals.asReversed().take(20).map {
                obj("nickname" to it.user.nickname.take(1) + "**", "amount" to it.amount.toPlainString())
            }))
            "/user/v1/bindWx" -> {
                val code = body.str("code")
                val openid = "wx_$code"
                when {
                    code.isBlank() -> hg(5003, message = "微信授权失败")
                    user.wxOpenid != null || users.values.any { it.wxOpenid == openid } ->
                        hg(5003, message = "该微信已绑定")
                    else -> {
                        user.wxOpenid = openid
                        hg(200, obj("nickname" to user.nickname, "openid" to openid))
                    }
                }
            }
            "/user/v1/bindZfb" -> {
                val account = body.str("account")
                if (account.isBlank() || body.str("name").isBlank()) {
                    hg(5003, message = "支付宝账号或姓名为空")
                } else {
                    user.zfbAccount = account
                    hg(200, true)
                }
            }
            else -> hg(404, message = "not found")
        }
    }

    private fun loginByWx(code: String): JsonObject {
        if (code.isBlank()) return hg(4000, message = "code为空")
        val openid = "wx_$code"
        if (code in riskCodes || openid in riskCodes) return hg(5000, message = "risk refused")
        if (code in disabledCodes || openid in disabledCodes) return hg(5002, message = "user disabled")
        val user = users.getOrPut(openid) { User(users.size + 1, openid) }
        return hg(200, obj("token" to newToken(user), "nickname" to user.nickname, "id" to user.id))
    }

    private fun loginById(id: String): JsonObject {
        val user = users.values.firstOrNull { it.id.toString() == id } ?: return hg(4004, message = "用户不存在")
        if (user.openid in disabledCodes) return hg(5002, message = "user disabled")
        return hg(200, obj("token" to newToken(user)))
    }

    /** A fresh token; the user's older token stops working. */
    private fun newToken(user: User): String {
        tokens.remove(user.token)
        user.token = UUID.randomUUID().toString().replace("-", "")
        tokens[user.token] = user
        return user.token
    }

    private fun withdrawalsLeft(user: User, today: LocalDate): Int =
        (dailyWithdrawLimit - withdrawals.count { it.user === user && it.time.toLocalDate() == today }).coerceAtLeast(0)

    /**
     * The key is RSA-decrypted with the private key; the sign must be HMAC-SHA256 under it of
     * path + sorted params + requestId + timestamp.
     */
    private fun signatureHolds(path: String, body: JsonObject, headers: Headers): Boolean {
        val encryptedKey = headers.getFirst("encryptedKey") ?: return false
        val sign = headers.getFirst("sign") ?: return false
        val requestId = headers.getFirst("requestId") ?: return false
        val timestamp = headers.getFirst("timestamp") ?: return false
        val params = body.entrySet().sortedBy { it.key }.joinToString("&") { (key, value) ->
            "$key=${if (value.isJsonPrimitive) value.asString else value.toString()}"
        }
        return try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            val key = cipher.doFinal(Base64.getDecoder().decode(encryptedKey))
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key, "HmacSHA256"))
            val expected = mac.doFinal("$path$params$requestId$timestamp".toByteArray(Charsets.UTF_8))
            MessageDigest.isEqual(expected, Base64.getDecoder().decode(sign))
        } catch (e: Exception) {
            false
        }
    }
}

private fun money(value: BigDecimal): BigDecimal = value.setScale(2, RoundingMode.HALF_UP)

private fun JsonObject.str(key: String): String {
    val value = get(key)
    return when {
        value == null || value.isJsonNull -> ""
        value.isJsonPrimitive -> value.asString
        else -> value.toString()
    }
}

/** HgApiResult shape, for user/ endpoints. */
private fun hg(code: Int, data: Any? = null, message: String = if (code == 200) "success" else "error"): JsonObject =
    obj("code" to code, "data" to data, "message" to message, "success" to (code == 200))

/** WmApiResult shape, for gj_app/ endpoints. */
private fun wm(code: Int, data: Any?, message: String = if (code == 200) "success" else "error"): JsonObject =
    obj("code" to code, "message" to message, "data" to data)

private fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().apply { pairs.forEach { (key, value) -> add(key, json(value)) } }

private fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Iterable<*> -> JsonArray().apply { value.forEach { add(json(it)) } }
    else -> JsonPrimitive(value.toString())
}

/** Starts the server on args[0] or 8080 and prints its URL. */
fun main(args: Array<String>) {
    val server = ApiServer().start(args.getOrNull(0)?.toInt() ?: 8080)
    println(server.url())
}
