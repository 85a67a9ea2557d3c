// Stand-in for the bank's SOAP service, which can't be had here: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) keeping a bank in memory, loaded from stubs/stubbank/bank-data.txt.
// It takes the doService envelope that library.HttpRequestTask posts, reads the request
// <trx><req><h>..</h><b>..</b></req></trx> from sParaXML and answers each service code from the
// bank's state and the request's fields, in the envelope the request came in. Plain GETs of
// /web/NAME answer the file NAME of stubs/stubbank/web (placeholder pictures and pages); the data
// file's addresses name them as http://{stub}/web/NAME, and {stub} becomes the server's host and port.
package stubbank;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BankServer {
	public static final String DATA_FILE = "stubs/stubbank/bank-data.txt";
	/** The stock quote service's path: a plain GET answered with the data file's index rows. */
	static final String QUOTE_PATH = "/stock/StockDelayQuote.do";
	/** What the data file writes for the server's host and port (see host). */
	static final String HOST_MARKER = "{stub}";

	private final HttpServer server;
	final Bank bank;
	/** The folder of the files that /web/ serves. */
	private final Path web;

	private BankServer(Bank bank, Path web, int port) throws IOException {
		this.bank = bank;
		this.web = web;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.createContext(QUOTE_PATH, this::quote);
		server.createContext("/web/", this::serveFile);
		server.start();
	}

	/** Starts a server on a free port of 127.0.0.1 over the bank in the data file, serving the web folder beside it. */
	public static BankServer start(String dataFile) throws IOException {
		return new BankServer(Bank.load(Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)),
				Paths.get(dataFile).resolveSibling("web"), 0);
	}

	/** The server's host and port, which the answers give for the data file's {stub}. */
	String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** The server's base address. */
	public String base() {
		return "http://" + host();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/service";
	}

	/** The address of the stock quote service (the app's quote_url setting). */
	public String quoteUrl() {
		return base() + QUOTE_PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		int status = 200;
		try (InputStream in = exchange.getRequestBody()) {
			Document envelope = parse(in.readAllBytes());
			Element para = firstByLocalName(envelope.getDocumentElement(), "sParaXML");
			Request request = new Request(parse(para.getTextContent().getBytes(StandardCharsets.UTF_8)));
			Response response = new Response(request);
			synchronized (bank) {
				bank.answer(request, response);
			}
			answer = wrap(envelope.getDocumentElement().getNodeName().startsWith("soap:"), response.toXml().replace(HOST_MARKER, host()));
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/** Answers the quote GET: one <row n="NAME" d="VALUE" chg="CHANGE"/> an index of the data file. */
	private void quote(HttpExchange exchange) throws IOException {
		StringBuilder rows = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><quote>");
		synchronized (bank) {
			for (String[] index : bank.all("index")) {
				rows.append("<row n=\"").append(escape(index[1])).append("\" d=\"").append(escape(index[2]))
						.append("\" chg=\"").append(escape(index[3])).append("\"/>");
			}
		}
		byte[] answer = rows.append("</quote>").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/** A plain GET of /web/NAME: the file NAME of the web folder, a PNG picture or an HTML page. */
	private void serveFile(HttpExchange exchange) throws IOException {
		Path file = web.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
		boolean found = Files.isRegularFile(file);
		byte[] body = found ? Files.readAllBytes(file) : ("no file " + file.getFileName()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				!found ? "text/plain; charset=utf-8" : file.toString().endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The answer goes back HTML-encoded in ns:return (the soap: envelope) or doServiceResult. */
	private static byte[] wrap(boolean returnElement, String xml) {
		String text = escape(xml);
		String body = returnElement
				? "<ns:doServiceResponse xmlns:ns=\"urn:stubbank\"><ns:return>" + text + "</ns:return></ns:doServiceResponse>"
				: "<doServiceResponse><doServiceResult>" + text + "</doServiceResult></doServiceResponse>";
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static Element firstByLocalName(Element root, String localName) {
		NodeList all = root.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			String name = all.item(i).getNodeName();
			if (name.equals(localName) || name.endsWith(":" + localName)) {
				return (Element) all.item(i);
			}
		}
		throw new IllegalArgumentException("no " + localName + " in the request");
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The request's header fields (<h>) and body fields (<b>, direct <d> children) by name. */
	public static class Request {
		final Map<String, String> header = new LinkedHashMap<>();
		final Map<String, String> body = new LinkedHashMap<>();

		Request(Document doc) {
			read(doc, "h", header);
			read(doc, "b", body);
		}

		private static void read(Document doc, String part, Map<String, String> into) {
			NodeList parts = doc.getElementsByTagName(part);
			if (parts.getLength() == 0) {
				return;
			}
			for (Node n = parts.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && n.getNodeName().equals("d")) {
					into.put(((Element) n).getAttribute("n"), n.getTextContent().trim());
				}
			}
		}

		public String h(String name) {
			String v = header.get(name);
			return v == null ? "" : v;
		}

		public String b(String name) {
			String v = body.get(name);
			return v == null ? "" : v;
		}
	}

	/** The answer: header fields, then body rows and row groups. */
	public static class Response {
		private final Map<String, String> header = new LinkedHashMap<>();
		private final StringBuilder body = new StringBuilder();

		Response(Request request) {
			header.put("APPVERSION", request.h("APPVERSION"));
			header.put("TXSEQ", request.h("TXSEQ"));
			header.put("CUSTID", request.h("CUSTID"));
			header.put("SERVICE", request.h("SERVICE"));
			header.put("SESSION_ID", request.h("SESSION_ID"));
			header.put("CHANNEL_CODE", request.h("CHANNEL_CODE"));
			header.put("UDID", request.h("UDID"));
			header.put("MSG_CODE", "0");
			header.put("MSG", "交易成功");
			header.put("RPS_DTIME", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		}

		public Response h(String name, Object value) {
			header.put(name, String.valueOf(value));
			return this;
		}

		public Response fail(String code, String message) {
			header.put("MSG_CODE", code);
			header.put("MSG", message);
			return this;
		}

		/** A body field outside any row. */
		public Response field(String name, Object value) {
			body.append(d(name, value));
			return this;
		}

		/** A row: name, value, name, value ... */
		public Response row(Object... nameValues) {
			body.append(rowXml(nameValues));
			return this;
		}

		/** Opens a row group <tp id="...">, which later rows join until closeGroup. */
		public Response openGroup(String id) {
			body.append("<tp id=\"").append(escape(id)).append("\">");
			return this;
		}

		public Response closeGroup() {
			body.append("</tp>");
			return this;
		}

		/** Opens a row <r> whose fields (field) and nested groups come until closeRow. */
		public Response openRow() {
			body.append("<r>");
			return this;
		}

		public Response closeRow() {
			body.append("</r>");
			return this;
		}

		static String rowXml(Object... nameValues) {
			StringBuilder r = new StringBuilder("<r>");
			for (int i = 0; i + 1 < nameValues.length; i += 2) {
				r.append(d(String.valueOf(nameValues[i]), nameValues[i + 1]));
			}
			return r.append("</r>").toString();
		}

		static String d(String name, Object value) {
			return "<d n=\"" + escape(name) + "\">" + escape(String.valueOf(value)) + "</d>";
		}

		String toXml() {
			StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><rsp><h>");
			for (Map.Entry<String, String> e : header.entrySet()) {
				x.append(d(e.getKey(), e.getValue()));
			}
			return x.append("</h><b>").append(body).append("</b></rsp></trx>").toString();
		}
	}
}
