/*
 * The backend stand-in: the product lists of the products tab (/api/Product/..., /api/tengyun/...),
 * computed from the rows of seed/product.json. A Product row carries the fields the row binders
 * read (StockProductInfoResponse), its productTypeId (1 trust ... 7 overseas insurance), and one
 * field per filter key the lists send (saleStatuses, qiXians, ...) holding its option value. Rows
 * with a "series" belong to the flagship store (famousMountain, river, forest, star, ocean) and
 * are listed only by its /api/tengyun/ paths.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ProductApi extends Api {

    static final String PRODUCT = "Product";
    static final String HOT_TAG = "HotTag";
    /** Filter options the server gives: type (e.g. ycf-trust_hiddenPrices), title, val. */
    static final String PRODUCT_CONFIG = "ProductConfig";

    /** The filter keys of the trust, asset-management and bond lists (ProductGetList). */
    private static final String[] PRODUCT_FILTERS = {"saleStatuses", "qiXians", "touZiLingYus", "payStatuses", "provinceIds",
            "hiddenPrices", "daXiaos", "prices", "levels", "dyls", "fundTypes", "isStructuring"};
    /** The filter keys of the securities funds (buildFundSearchExt). */
    private static final String[] SECURITY_FILTERS = {"saleStatuses", "touziBiaoDis", "managers", "companys", "fundChannels",
            "fengBiQis", "isStructuring", "outPrices", "backBrokerages", "buyStarts"};
    /** The filter keys of the equity and innovation funds (buildFundSearch). */
    private static final String[] EQUITY_FILTERS = {"saleStatuses", "fundTypes", "quitPeriods", "fundChannels", "investmentStarts",
            "isStructuring", "backBrokerages", "financialCommissions"};
    private static final String[] SERIES = {"famousMountain", "river", "forest", "star", "ocean"};

    public ProductApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Product/ProductGetList", request -> list(request, null, request.string("productTypeId", ""), PRODUCT_FILTERS));
        router.add("/api/Product/securityFundGetList", request -> list(request, null, "4", SECURITY_FILTERS));
        router.add("/api/Product/equityInnovationGetList", request -> list(request, null, request.string("productTypeIds", ""), EQUITY_FILTERS));
        router.add("/api/Product/getNewProductList", this::newest);
        router.add("/api/Product/hotProductList", this::hottest);
        router.add("/api/Product/getHottestTags", this::hottestTags);
        router.add("/api/tengyun/getTengYunAllList", this::tengYunAll);
        router.add("/api/Product/ProductConfigGetTypeList", this::configTypes);
        router.add("/api/Product/PrivateCompanyAndManagerGetList", this::companiesAndManagers);
        router.add("/api/tengyun/productGetList", request -> list(request, "famousMountain", "", PRODUCT_FILTERS));
        router.add("/api/tengyun/securityFundGetList", request -> list(request, "river", "", SECURITY_FILTERS));
        // The forest series holds the equity funds (5), the star series the innovation funds (6).
        router.add("/api/tengyun/equityInnovationGetList", request -> list(request,
                "6".equals(request.string("productTypeIds", "")) ? "star" : "forest", "", EQUITY_FILTERS));
        router.add("/api/tengyun/FOFGetList", request -> list(request, "ocean", request.string("productTypeIds", ""), "isStructuring"));
    }

    /**
     * The rows of a series (null: the rows of no series) and of the given product types (empty:
     * any), matching every filter the request sends and the title it searches, in the order of its
     * sortBy, one page of them.
     */
    private JsonElement list(ApiRequest request, String series, String productTypeIds, String... filters) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(PRODUCT)) {
            String own = row.has("series") ? row.get("series").getAsString() : null;
            boolean inSeries = series == null ? own == null : series.equals(own);
            if (inSeries && (productTypeIds.isEmpty() || anyOf(productTypeIds, row.get("productTypeId").getAsString()))
                    && titleMatches(row, request.string("title", ""))) {
                rows.add(row);
            }
        }
        rows = filter(rows, request, filters);
        sort(rows, request.integer("sortBy", -1));
        return page(rows, request);
    }

    /** The ten latest products of every type, newest first. */
    private JsonElement newest(ApiRequest request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(PRODUCT)) {
            if (!row.has("series") && row.get("productTypeId").getAsInt() <= 6) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.has("createTime") ? row.get("createTime").getAsString() : "").reversed());
        return ok(array(rows.subList(0, Math.min(10, rows.size()))));
    }

    /** The products marked hot, the most visited first. */
    private JsonElement hottest(ApiRequest request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where(PRODUCT, "isHot", true)) {
            if (!row.has("series")) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject row) -> number(row, "visitCount")).reversed());
        return ok(array(rows));
    }

    /** HottestTagsInfo: the topX tags searched most. */
    private JsonElement hottestTags(ApiRequest request) {
        List<JsonObject> tags = new ArrayList<>(store.table(HOT_TAG));
        tags.sort(Comparator.comparingDouble((JsonObject tag) -> number(tag, "count")).reversed());
        return ok(array(tags.subList(0, Math.min(request.integer("topX", tags.size()), tags.size()))));
    }

    /**
     * The flagship store at a glance: data holds one group per series, {totalCount, data} with
     * the first pageSize rows of the series; the top totalCount counts them all.
     */
    private JsonElement tengYunAll(ApiRequest request) {
        int pageSize = request.integer("pageSize", 10);
        JsonObject groups = new JsonObject();
        int total = 0;
        for (String series : SERIES) {
            List<JsonObject> rows = store.where(PRODUCT, "series", series);
            rows = rows.subList(0, Math.min(pageSize, rows.size()));
            JsonObject group = new JsonObject();
            group.addProperty("totalCount", rows.size());
            group.add("data", array(rows));
            groups.add(series, group);
            total += rows.size();
        }
        JsonObject reply = ok(groups);
        reply.addProperty("totalCount", total);
        return reply;
    }

    /**
     * SelectShouYiLiResponse: data holds one object with a list of {title, val} per type the
     * typelist asks for, under the type's name as the bean reads it.
     */
    private JsonElement configTypes(ApiRequest request) {
        JsonObject types = new JsonObject();
        JsonElement typelist = request.fields().get("typelist");
        if (typelist != null && typelist.isJsonArray()) {
            for (JsonElement type : typelist.getAsJsonArray()) {
                List<JsonObject> options = new ArrayList<>();
                for (JsonObject row : store.where(PRODUCT_CONFIG, "type", type.getAsString())) {
                    JsonObject option = new JsonObject();
                    option.add("title", row.get("title"));
                    option.add("val", row.get("val"));
                    options.add(option);
                }
                types.add(beanName(type.getAsString()), array(options));
            }
        }
        List<JsonObject> data = new ArrayList<>();
        data.add(types);
        return ok(array(data));
    }

    /** A letter after "-" in capitals, "_" dropped: ycf-trust_hiddenPrices is ycfTrusthiddenPrices. */
    private static String beanName(String type) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < type.length(); i++) {
            char c = type.charAt(i);
            if (c == '-' && i + 1 < type.length()) {
                name.append(Character.toUpperCase(type.charAt(++i)));
            } else if (c != '_') {
                name.append(c);
            }
        }
        return name.toString();
    }

    /** PrivateCompanyAndManagerGetListResponse: the companies and managers of the securities funds. */
    private JsonElement companiesAndManagers(ApiRequest request) {
        JsonObject data = new JsonObject();
        data.add("companyList", names("companys"));
        data.add("managerList", names("managers"));
        return ok(data);
    }

    /** [{name}] for each distinct value of the field among the securities funds. */
    private JsonElement names(String field) {
        List<String> seen = new ArrayList<>();
        List<JsonObject> names = new ArrayList<>();
        for (JsonObject row : store.where(PRODUCT, "productTypeId", 4)) {
            if (!row.has("series") && row.has(field) && !seen.contains(row.get(field).getAsString())) {
                seen.add(row.get(field).getAsString());
                JsonObject name = new JsonObject();
                name.add("name", row.get(field));
                names.add(name);
            }
        }
        return array(names);
    }

    private static boolean anyOf(String commaSeparated, String value) {
        for (String part : commaSeparated.split(",")) {
            if (part.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean titleMatches(JsonObject row, String title) {
        return title.isEmpty() || row.get("sTitle").getAsString().contains(title);
    }

    /**
     * The sort codes of ProductFilterOptions: 2 and 3 the highest commission first, 4 the highest
     * yield, 8 the best rating (level 1 is AAA; 0, no rating, last), 10 the lowest pledge rate;
     * any other code keeps the seed's order.
     */
    static void sort(List<JsonObject> rows, int sortBy) {
        switch (sortBy) {
            case 2:
            case 3:
                rows.sort(Comparator.comparingDouble((JsonObject row) -> number(row, "financialCommission")).reversed());
                break;
            case 4:
                rows.sort(Comparator.comparingDouble((JsonObject row) -> number(row, "bestEarningRate")).reversed());
                break;
            case 8:
                rows.sort(Comparator.comparingDouble(row -> number(row, "level") > 0 ? number(row, "level") : Double.MAX_VALUE));
                break;
            case 10:
                rows.sort(Comparator.comparingDouble(row -> number(row, "dylRate")));
                break;
            default:
                break;
        }
    }

    /** The field's leading number ("8.5%" is 8.5); 0 when it has none. */
    static double number(JsonObject row, String field) {
        String text = row.has(field) ? row.get(field).getAsString() : "";
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c) || c == '.') {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        try {
            return Double.parseDouble(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
