// Stand-in for the wallpaper API server: answers the app's three paths from its own small data on this machine.
package wallpaperapi

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class WallpaperApiServer(port: Int) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split("&").map { it.split("=", limit = 2) }
            .filter { it.size == 2 }.associate { it[0] to URLDecoder.decode(it[1], "UTF-8") }
        val host = "http://" + exchange.requestHeaders.getFirst("Host")
        val picture = Regex("/pic/(\\d+)\\.png").matchEntire(path)
        val category = Regex("/v1/vertical/category/([^/]+)/vertical").matchEntire(path)
        val wallpapers = (0 until WALLPAPERS).map {
            val url = "$host/pic/$it.png"
            mapOf("id" to "$it", "wp" to url, "img" to url, "thumb" to url, "preview" to url, "desc" to "壁纸$it",
                "tag" to listOf<String>(), "cid" to listOf(CATEGORIES[it % CATEGORIES.size].first))
        }
        val res = when {
            picture != null -> return send(exchange, "image/png", File(DIR, "pic${picture.groupValues[1].toInt() % 4}.png").readBytes())
            path == "/v1/vertical/category" -> mapOf("category" to CATEGORIES.mapIndexed { i, (id, name) ->
                mapOf("id" to id, "name" to name, "cover" to "$host/pic/$i.png")
            })
            path == "/v1/vertical/vertical" -> page(wallpapers, query)
            category != null -> page(wallpapers.filter { category.groupValues[1] in (it["cid"] as List<*>) }, query)
            else -> return send(exchange, "text/plain", "not found".toByteArray(), 404)
        }
        send(exchange, "application/json", Gson().toJson(mapOf("code" to 0, "res" to res)).toByteArray())
    }

    private fun page(wallpapers: List<Map<String, Any>>, query: Map<String, String>): Map<String, Any> {
        val skip = query["skip"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toIntOrNull() ?: 30
        return mapOf("vertical" to wallpapers.drop(skip).take(limit))
    }

    private fun send(exchange: HttpExchange, type: String, body: ByteArray, status: Int = 200) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private companion object {
        const val WALLPAPERS = 40
        const val DIR = "stubs/wallpaperapi"
        val CATEGORIES = listOf("c0" to "风景", "c1" to "动物", "c2" to "城市")
    }
}
