// Stand-in for the app's web API (ApiInterface.BASE_URL), which can't be had here: a small HTTP
// server on 127.0.0.1 that computes the four GET answers of ApiInterface from stubs/catalogue.json
// and serves the HLS stream and placeholder pictures in stubs/media/ that those answers point at.
package com.cyvovan.fireos.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class ApiStub(port: Int = 0, private val dir: File = File("stubs")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val host = "http://127.0.0.1:${server.address.port}"
    val baseUrl = "$host/api/App/"
    /** Path and query of each request, in the order asked. */
    val requests = CopyOnWriteArrayList<String>()
    private val catalogue = Gson().fromJson(File(dir, "catalogue.json").readText().replace("{host}", host), JsonObject::class.java)

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests += uri.toString()
        val query = uri.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = when (uri.path) {
            "/api/App/GetUser" -> envelope(catalogue["liveStreams"])
            "/api/App/Categories" -> envelope(array(list("categories").filter { it["value"].asString != query["filter"] }))
            "/api/App/videos" -> envelope(array(videos(query)))
            else -> File(dir, uri.path).takeIf { uri.path.startsWith("/media/") && it.isFile }?.readBytes()
        }
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
    }

    /** "category=x" keeps the videos of x, "category=x--" all but those; then sorted by "sort", "dir=desc" reversing. */
    private fun videos(query: Map<String, String>): List<JsonObject> {
        val category = query["category"].orEmpty()
        val excluded = category.endsWith("--")
        val sorted = list("videos").filter { (it["category"].asString == category.removeSuffix("--")) != excluded }
            .sortedBy { video -> query["sort"]?.let { video[it]?.asString }.orEmpty() }
        return if (query["dir"] == "desc") sorted.reversed() else sorted
    }

    private fun list(name: String) = catalogue.getAsJsonArray(name).map { it.asJsonObject }

    private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach(::add) }

    private fun envelope(data: JsonElement): ByteArray = JsonObject().apply {
        addProperty("error", false)
        addProperty("msg", "")
        addProperty("id", 1)
        add("data", data)
    }.toString().toByteArray()
}

/** Runs the stand-in on its own, on port 8080. */
fun main() {
    println("API stand-in at ${ApiStub(8080).baseUrl}")
}
