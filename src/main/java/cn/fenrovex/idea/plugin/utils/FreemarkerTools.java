/*
 * Renders the plugin's FreeMarker templates, kept on its class path under templates/, to strings.
 */
package cn.fenrovex.idea.plugin.utils;

import freemarker.template.Configuration;
import freemarker.template.SimpleHash;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class FreemarkerTools {

    private static final FreemarkerTools TOOLS = new FreemarkerTools();

    private final Configuration configuration = new Configuration(Configuration.DEFAULT_INCOMPATIBLE_IMPROVEMENTS);

    private FreemarkerTools() {
        configuration.setClassForTemplateLoading(FreemarkerTools.class, "/templates");
        configuration.setDefaultEncoding(StandardCharsets.UTF_8.name());
    }

    public static FreemarkerTools getTools() {
        return TOOLS;
    }

    /**
     * 解析模板
     *
     * @param model 数据
     * @param name  模板名称, e.g. "entity.ftl"
     * @return 解析后的内容
     */
    public String parseTemplate(SimpleHash model, String name) throws IOException, TemplateException {
        StringWriter writer = new StringWriter();
        configuration.getTemplate(name).process(model, writer);
        return writer.toString();
    }
}
