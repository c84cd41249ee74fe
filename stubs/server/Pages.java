// Stand-in for the app's backend server: its HTML pages (/app/html/..., /business/prompt.html) and its images and files.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static server.Data.*;

/** Pages are built from the server's data on each request. */
class Pages {

    private final Server server;
    private final Data d;
    private final File imgDir;

    Pages(Server server, Data d, String seedDir) {
        this.server = server;
        this.d = d;
        this.imgDir = new File(seedDir, "img");
    }

    /** The page at that path, or null. */
    String page(String path) {
        if (path.equals("/business/prompt.html")) {
            return prompt();
        }
        String name = path.substring("/app/html/".length());
        if (name.equals("messagelist.html")) {
            StringBuilder sb = new StringBuilder();
            for (Article a : d.system.messages) {
                sb.append("<div class=item><h3>").append(esc(a.title)).append("</h3><p>").append(esc(a.summary))
                        .append("</p><small>").append(esc(a.time)).append("</small></div>");
            }
            return html("我的消息", d.system.messages.isEmpty() ? "<p class=empty>暂无消息</p>" : sb.toString());
        }
        if (name.equals("chewolist.html")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < d.system.articles.size(); i++) {
                Article a = d.system.articles.get(i);
                sb.append("<a class=item href=\"article/").append(i + 1).append(".html\"><h3>").append(esc(a.title)).append("</h3><p>")
                        .append(esc(a.summary)).append("</p><small>").append(esc(a.time)).append("</small></a>");
            }
            return html("车窝", sb.toString());
        }
        if (name.matches("article/\\d+\\.html")) {
            int n = Integer.parseInt(name.replaceAll("\\D", ""));
            if (n < 1 || n > d.system.articles.size()) {
                return null;
            }
            Article a = d.system.articles.get(n - 1);
            StringBuilder sb = new StringBuilder("<small>").append(esc(a.time)).append("</small>");
            for (String para : a.content.split("\n")) {
                sb.append("<p>").append(esc(para)).append("</p>");
            }
            return html(a.title, sb.append("<a href=\"../chewolist.html\">返回列表</a>").toString());
        }
        for (Classify c : server.level(0)) {
            if (name.equals(c.page)) {
                return category(c);
            }
        }
        return null;
    }

    String notFound() {
        return html("页面不存在", "<p class=empty>您访问的页面不存在</p>");
    }

    /** A top category: what it is, its sub-categories with prices, and the merchants offering it. */
    private String category(Classify top) {
        StringBuilder sb = new StringBuilder("<p>").append(esc(top.classifyDesc)).append("</p><h2>服务项目</h2>");
        for (Classify sub : d.classifys) {
            if (sub.prtClassifyId != top.classifyId || sub.classifyStatus != 1) {
                continue;
            }
            double min = Double.MAX_VALUE, max = 0;
            int merchants = 0;
            for (Merchant m : d.merchants) {
                List<Service> list = server.servicesIn(m, sub.classifyId);
                merchants += list.isEmpty() ? 0 : 1;
                for (Service s : list) {
                    min = Math.min(min, s.srvRelPrice);
                    max = Math.max(max, s.srvRelPrice);
                }
            }
            sb.append("<div class=item><h3>").append(esc(sub.classifyName)).append("</h3><p>").append(esc(sub.classifyDesc)).append("</p><small>")
                    .append(merchants == 0 ? "暂无商家提供" : merchants + "家商家提供，¥" + money(min) + (max > min ? " - ¥" + money(max) : ""))
                    .append("</small></div>");
        }
        sb.append("<h2>推荐商家</h2>");
        for (Merchant m : d.merchants) {
            if (!server.servicesIn(m, top.classifyId).isEmpty()) {
                sb.append("<div class=item><h3>").append(esc(m.merName)).append("</h3><p>").append(esc(m.merDetailArea))
                        .append("</p><small>评分 ").append(Server.stars(m, 0)).append(" 分 · ").append(m.comments.size()).append("条评价 · ")
                        .append(esc(m.merBusinessHour)).append("</small></div>");
            }
        }
        return html(top.classifyName, sb.toString());
    }

    private String prompt() {
        Prompt p = d.system.prompt;
        StringBuilder sb = new StringBuilder("<p>").append(esc(p.intro)).append("</p><ol>");
        for (String step : p.steps) {
            sb.append("<li>").append(esc(step)).append("</li>");
        }
        StringBuilder names = new StringBuilder();
        for (Classify c : server.level(0)) {
            names.append(names.length() == 0 ? "" : "、").append(c.classifyName);
        }
        sb.append("</ol><p>目前已有 ").append(d.merchants.size()).append(" 家商家入驻，开通 ").append(d.cities.size())
                .append(" 个城市，服务类别：").append(esc(names.toString())).append("。</p><p>").append(esc(p.contact)).append("</p>");
        return html(p.title, sb.toString());
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:0;padding:12px;color:#333;background:#f5f5f5}"
                + "h1{font-size:20px}h2{font-size:16px;color:#2a9d5c}.item{display:block;background:#fff;margin:8px 0;padding:10px;"
                + "border-radius:6px;color:#333;text-decoration:none}.item h3{margin:0 0 4px;font-size:15px}.item p{margin:0 0 4px}"
                + "small{color:#999}.empty{text-align:center;color:#999}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- images and files

    /** An uploaded file, a file under seed/img, or a generated picture for an image path; else null. */
    byte[] file(String path) throws IOException {
        byte[] upload = server.uploads.get(path);
        if (upload != null) {
            return upload;
        }
        File f = new File(imgDir, path);
        if (f.getCanonicalPath().startsWith(imgDir.getCanonicalPath() + File.separator) && f.isFile()) {
            return Files.readAllBytes(f.toPath());
        }
        return isImage(path) ? picture(path) : null;
    }

    /** A 64×64 PNG of one colour taken from the path's hash. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static boolean isImage(String path) {
        return path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp)");
    }

    /** Content type: PNG by its signature (generated pictures are PNGs whatever the name says), else by extension. */
    static String type(String path, byte[] data) {
        if (data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        String p = path.toLowerCase(Locale.ROOT);
        return isImage(p) ? (p.endsWith(".gif") ? "image/gif" : p.endsWith(".webp") ? "image/webp" : "image/jpeg")
                : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }
}
