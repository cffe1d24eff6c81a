/*
 * The backend stand-in: product search and documents, computed from the Product and HotTag rows
 * (seed/product.json, seed/appshared.json) and the ProductDocument rows (seed/productsearch.json):
 * the search by name, tag or issuer (/api/Common/searchProduct), the product names to recommend or
 * to compare (/api/Product/ProductNameGetList), a product's documents (/api/Product/pdfPreviewList)
 * and the documents' files, which the file and picture hosts serve by their Url (a plain PDF of the
 * row's page count).
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ProductSearchApi extends Api {

    /** A product's documents: productId, Name (the file name), Url (its path on the file host), pages. */
    static final String DOCUMENT = "ProductDocument";

    public ProductSearchApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Common/searchProduct", this::search);
        router.add("/api/Product/ProductNameGetList", this::names);
        router.add("/api/Product/pdfPreviewList", this::documents);
        router.files(this::file);
    }

    /**
     * The products whose title holds the title sent, that carry the tag preciseTag names (a HotTag
     * id) and whose issuer (the title before its "-") is preciseOrganization, in sortBy's order.
     */
    private JsonElement search(ApiRequest request) {
        String tag = null;
        if (request.has("preciseTag")) {
            JsonObject hotTag = store.find(ProductApi.HOT_TAG, "id", request.integer("preciseTag", 0));
            tag = hotTag == null ? "" : hotTag.get("name").getAsString();
        }
        String organization = request.string("preciseOrganization", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(ProductApi.PRODUCT)) {
            String title = row.get("sTitle").getAsString();
            if (title.contains(request.string("title", "")) && (tag == null || hasTag(row, tag))
                    && (!request.has("preciseOrganization") || title.startsWith(organization + "-"))) {
                rows.add(row);
            }
        }
        ProductApi.sort(rows, request.integer("sortBy", -1));
        return page(rows, request);
    }

    private static boolean hasTag(JsonObject row, String name) {
        if (row.has("tagsArray")) {
            for (JsonElement tag : row.getAsJsonArray("tagsArray")) {
                if (name.equals(tag.getAsJsonObject().get("name").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The products of the types sent (productTypeIds) whose title holds the title sent; with
     * productAttr 4, the hot products only, the most visited first.
     */
    private JsonElement names(ApiRequest request) {
        String types = "," + request.string("productTypeIds", "").replace(" ", "") + ",";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(ProductApi.PRODUCT)) {
            if ((types.equals(",,") || types.contains("," + row.get("productTypeId").getAsString() + ","))
                    && row.get("sTitle").getAsString().contains(request.string("title", ""))
                    && (request.integer("productAttr", 0) != 4 || DataStore.matches(row, "isHot", "true"))) {
                rows.add(row);
            }
        }
        if (request.integer("productAttr", 0) == 4) {
            rows.sort(Comparator.comparingDouble((JsonObject row) -> ProductApi.number(row, "visitCount")).reversed());
        }
        return page(rows, request);
    }

    /** PDFPreviewResponse: the documents of product pid, {Name, Url} each. */
    private JsonElement documents(ApiRequest request) {
        int productId = request.integer("pid", 0);
        if (store.find(ProductApi.PRODUCT, "id", productId) == null) {
            return fail("产品不存在");
        }
        List<JsonObject> documents = new ArrayList<>();
        for (JsonObject row : store.where(DOCUMENT, "productId", productId)) {
            documents.add(pick(row, "Name", "Url"));
        }
        return ok(array(documents));
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, row.get(field));
        }
        return copy;
    }

    /** The document whose Url is the path asked for, as a PDF of its pages; null when none is. */
    private byte[] file(ApiRequest request) {
        String path = request.path().replaceFirst("^/+", "");
        JsonObject document = store.find(DOCUMENT, "Url", path);
        if (document == null) {
            return null;
        }
        int pages = document.get("pages").getAsInt();
        StringBuilder kids = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        for (int page = 0; page < pages; page++) {
            kids.append(3 + page).append(" 0 R ");
            objects.append(3 + page).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n");
        }
        String pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + pages + " >> endobj\n"
                + objects + "trailer << /Root 1 0 R >>\n%%EOF\n";
        return pdf.getBytes(StandardCharsets.ISO_8859_1);
    }
}
