/*
 * Writes source files for a set of database tables into a module's src/main tree. generate picks
 * the module's base path, then runs parseTable for each table, which loads that table's columns
 * and hands them to parseJavaContent. That method builds one FreeMarker data model per table and
 * renders templates into entity, dao and mapper XML files, plus input, result and service files
 * depending on the table and on the pojo setting in ConfigData. Every output path comes from
 * prepareDirs, and progress is reported through CoffeeNotification.
 */
package cn.fenrovex.idea.plugin.generate;

import cn.fenrovex.idea.plugin.generate.table.ColumnData;
import cn.fenrovex.idea.plugin.generate.table.ConfigData;
import cn.fenrovex.idea.plugin.generate.table.TableData;
import cn.fenrovex.idea.plugin.generate.table.TableLoaderStrategy;
import cn.fenrovex.idea.plugin.utils.FreemarkerTools;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapperBuilder;
import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleHash;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class CodeGenerator
{
    private ConfigData configData;
    public Module module;

    private List<TableData> tableList;

    public CodeGenerator(ConfigData configData, Module module, List<TableData> tables)
    {
        this.configData = configData;
        this.module = module;
        this.tableList = tables;
    }

    /**
     * 开始生成代码
     */
    public void generate()
    {
        // Base directory for all output: the first content root when the module has one, otherwise
        // the module directory path, and "./" (relative to the process working directory) when no
        // module was passed.
        String moduleFilePath;
        if (module != null)
        {
            final ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);
            final VirtualFile[] roots = moduleRootManager.getContentRoots();
            if (roots != null && roots.length > 0)
            {
                moduleFilePath = roots[0].getPath();
                CoffeeNotification.notify(String.format("create module:%s,path:%s", module, moduleFilePath));
            }
            else
            {
                moduleFilePath = ModuleUtil.getModuleDirPath(module);
                CoffeeNotification.notify(String.format("create module:%s,dirPath:%s", module, moduleFilePath));
            }
        }
        else
        {
            moduleFilePath = "./";
        }
        // Tables are handled one by one. A failure in one throws out of forEach, so later tables
        // are skipped, while files already written for earlier tables remain on disk.
        tableList.forEach(tableData -> parseTable(moduleFilePath, tableData));
        CoffeeNotification.notify("create completed,size:" + tableList.size());
    }

    private void parseTable(String moduleFilePath, TableData tableData)
    {

        CoffeeNotification.notify("create code from table:" + tableData.getTableName());

        // Columns come from TableLoaderStrategy using the shared config, and the same list feeds
        // the template model as well as the import and handler lists.
        List<ColumnData> columns = TableLoaderStrategy.loadColumns(configData, tableData);

        try
        {
            parseJavaContent(moduleFilePath, tableData, columns);
        }
        catch (IOException | TemplateException e)
        {
            // IOException and TemplateException are rewrapped as unchecked so the lambda in
            // generate can call this method; the exception then propagates out of generate.
            throw new RuntimeException(e);
        }
    }


    /**
     * 解析和生成java文件
     */
    private void parseJavaContent(String moduleFilePath,
                                  TableData tableData, List<ColumnData> columns) throws IOException, TemplateException
    {
        // A fresh wrapper and model are built per table, and templates read the keys config,
        // table, columns, imports and handles.
        ObjectWrapper objectWrapper = new DefaultObjectWrapperBuilder(Configuration.DEFAULT_INCOMPATIBLE_IMPROVEMENTS).build();
        SimpleHash simpleHash = new SimpleHash(objectWrapper);

        simpleHash.put("config", configData);
        simpleHash.put("table", tableData);
        simpleHash.put("columns", columns);

        simpleHash.put("imports", parseImports(columns));
        simpleHash.put("handles", parseHandles(columns));

        // Turns the package into a path, e.g. "com.example.demo" becomes "com/example/demo".
        String packagePath = configData.getPackageName().replaceAll("\\.", "/");

        // The order is fixed: entity, dao interface and mapper XML first, then the optional input
        // and result files, and finally the service files.
        parseEntityJavaFile(simpleHash, tableData.getEntity(), moduleFilePath, packagePath);

        parseDaoJavaFile(simpleHash, tableData.getEntity(), moduleFilePath, packagePath);

        parseDaoXmlFile(simpleHash, tableData.getEntity(), moduleFilePath, packagePath);

        // Input and result classes are made when the table asks for a service, or when the pojo
        // mode is already portal or middle (case ignored).
        if (BooleanUtils.isTrue(tableData.getCreateService())
                || StringUtils.equalsIgnoreCase(configData.getPojo(), "portal")
                || StringUtils.equalsIgnoreCase(configData.getPojo(), "middle"))
        {
            // setPojo changes the shared ConfigData, so every later table in the same run sees
            // "middle" and enters this branch too, even without createService.
            if (!StringUtils.equalsIgnoreCase(configData.getPojo(), "portal")
                    && !StringUtils.equalsIgnoreCase(configData.getPojo(), "middle"))
            {
                // 这里默认不过不是业务层都会创建middle层业务
                configData.setPojo("middle");
            }

            parseInputJavaFile(simpleHash, tableData.getEntity(), moduleFilePath, packagePath);
            parseResultJavaFile(simpleHash, tableData.getEntity(), moduleFilePath, packagePath);

        }
        // 创建服务
        if (tableData.getCreateService())
        {
            parseServiceJavaFile(simpleHash, tableData.getEntity(), moduleFilePath, packagePath);
        }
    }

    /**
     * Keeps each distinct fully qualified type that is not in java.lang; e.g. java.lang.String,
     * java.util.Date and java.util.Date give just java.util.Date. Going through a set leaves the
     * order of the result unspecified.
     */
    private List<String> parseImports(List<ColumnData> columns)
    {
        final Set<String> importSet = columns.stream()
                .filter(columnData -> !StringUtils.startsWith(columnData.getFullPropType(), "java.lang."))
                .map(ColumnData::getFullPropType).collect(Collectors.toSet());

        return new ArrayList<>(importSet);
    }

    /**
     * Applies the same deduplication to the per-column handler values and skips columns whose
     * handler is null.
     */
    private List<String> parseHandles(List<ColumnData> columns)
    {
        final Set<String> importHandles = columns.stream()
                .filter(columnData -> columnData.getPropHandler() != null)
                .map(ColumnData::getPropHandler).collect(Collectors.toSet());

        return new ArrayList<>(importHandles);
    }

    /**
     * The interface goes to service/ and the implementation to service/impl/, e.g.
     * UserService.java and UserServiceImpl.java for entity "User".
     */
    private void parseServiceJavaFile(SimpleHash simpleHash, String entity, String moduleFilePath, String packagePath) throws IOException, TemplateException
    {
        String basePath = prepareJavaDirs(moduleFilePath, packagePath, "service");
        parseAndSaveFile(simpleHash, entity, basePath, "Service.java", "service.ftl");

        basePath = prepareJavaDirs(moduleFilePath, packagePath, "service/impl");
        parseAndSaveFile(simpleHash, entity, basePath, "ServiceImpl.java", "serviceImpl.ftl");
    }

    /**
     * Portal mode writes <entity>VO.java under vo/, and any other mode writes <entity>DTO.java
     * under dto/; both render the same vo.ftl template.
     */
    private void parseResultJavaFile(SimpleHash simpleHash, String entity, String moduleFilePath, String packagePath) throws IOException, TemplateException
    {
        if (StringUtils.equalsIgnoreCase(configData.getPojo(), "portal"))
        {
            String basePath = prepareJavaDirs(moduleFilePath, packagePath, "vo");
            parseAndSaveFile(simpleHash, entity, basePath, "VO.java", "vo.ftl");
        }
        else
        {
            String basePath = prepareJavaDirs(moduleFilePath, packagePath, "dto");
            parseAndSaveFile(simpleHash, entity, basePath, "DTO.java", "vo.ftl");
        }

    }

    /**
     * Portal mode writes three FO classes under fo/, and other modes write three DO classes under
     * dos/, using the same three templates in both cases.
     */
    private void parseInputJavaFile(SimpleHash simpleHash, String entity, String moduleFilePath, String packagePath) throws IOException, TemplateException
    {
        if (StringUtils.equalsIgnoreCase(configData.getPojo(), "portal"))
        {
            String basePath = prepareJavaDirs(moduleFilePath, packagePath, "fo");
            parseAndSaveFile(simpleHash, entity, basePath, "InsertFO.java", "insertFo.ftl");
            parseAndSaveFile(simpleHash, entity, basePath, "QueryFO.java", "queryFo.ftl");
            parseAndSaveFile(simpleHash, entity, basePath, "UpdateFO.java", "updateFo.ftl");
        }
        else
        {
            String basePath = prepareJavaDirs(moduleFilePath, packagePath, "dos");
            parseAndSaveFile(simpleHash, entity, basePath, "InsertDO.java", "insertFo.ftl");
            parseAndSaveFile(simpleHash, entity, basePath, "QueryDO.java", "queryFo.ftl");
            parseAndSaveFile(simpleHash, entity, basePath, "UpdateDO.java", "updateFo.ftl");
        }
    }

    @NotNull
    private String prepareJavaDirs(String moduleFilePath, String packagePath, String subDir)
    {
        return prepareDirs(moduleFilePath, "java", packagePath, subDir);
    }

    @NotNull
    private String prepareResourcesDirs(String moduleFilePath, String packagePath, String subDir)
    {
        return prepareDirs(moduleFilePath, "resources", packagePath, subDir);
    }

    /**
     * Builds <module>/src/main/<type>/<package path>/<sub dir> and creates any missing
     * directories; e.g. "./", "java", "com/demo" and "dao" give "./src/main/java/com/demo/dao".
     */
    @NotNull
    private String prepareDirs(String moduleFilePath, String type, String packagePath, String subDir)
    {
        // create package dir
        String basePath = String.format("%s/src/main/%s/%s/%s", moduleFilePath, type, packagePath, subDir);
        File pathFile = new File(basePath);
        if (!pathFile.exists())
        {
            pathFile.mkdirs();
        }
        return basePath;
    }

    /**
     * Takes the config's cover flag with null counting as false, so existing files are kept unless
     * cover is explicitly true.
     */
    private void parseAndSaveFile(SimpleHash simpleHash, String entity, String basePath, String fileSuffix, String ftlName) throws IOException, TemplateException
    {
        parseAndSaveFile(simpleHash, entity, basePath, fileSuffix, ftlName, BooleanUtils.isTrue(configData.getCover()));
    }

    /**
     * The file is named entity plus suffix under basePath. The template is rendered only when the
     * file will be written, which happens when cover is set or the file does not exist yet. Output
     * is UTF-8 and replaces any previous content.
     */
    private void parseAndSaveFile(SimpleHash simpleHash, String entity, String basePath, String fileSuffix, String ftlName, boolean cover) throws IOException, TemplateException
    {
        File file = new File(String.format("%s/%s%s", basePath, entity, fileSuffix));
        if (cover || !file.exists())
        {
            String contents = FreemarkerTools.getTools().parseTemplate(simpleHash, ftlName);
            try (OutputStreamWriter fileWriter = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
            {
                fileWriter.write(contents);
                fileWriter.flush();
            }
            CoffeeNotification.notify("create code success,path:" + file.getAbsolutePath());
        }
        else
        {
            CoffeeNotification.notify("file exists,path:" + file.getAbsolutePath());
        }
    }

    /**
     * 生成dao文件
     */
    private void parseDaoJavaFile(SimpleHash simpleHash, String entity, String moduleFilePath, String packagePath) throws IOException, TemplateException
    {
        String daoPath = prepareJavaDirs(moduleFilePath, packagePath, "dao");
        parseAndSaveFile(simpleHash, entity, daoPath, "Dao.java", "dao.ftl");
    }

    /**
     * 生成dao .xml文件
     */
    private void parseDaoXmlFile(SimpleHash simpleHash, String entity, String moduleFilePath, String packagePath) throws IOException, TemplateException
    {
        String resourcesDirs = prepareResourcesDirs(moduleFilePath, packagePath, "dao");
        // Cover is forced to false, so an existing mapper XML is never replaced whatever the
        // config says. The file lands under src/main/resources at the same package path plus dao.
        parseAndSaveFile(simpleHash, entity, resourcesDirs, "Dao.xml", "mapper.ftl", false);
    }

    /**
     * 解析和生成entity文件
     */
    private void parseEntityJavaFile(SimpleHash simpleHash, String entity, String moduleFilePath, String packagePath) throws IOException, TemplateException
    {
        // Unlike the other generated files, the entity skips the cover check and is rewritten on
        // every run as <entity>Entity.java under entity/.
        String entityPath = prepareJavaDirs(moduleFilePath, packagePath, "entity");

        // 生成java entiy
        String contents = FreemarkerTools.getTools().parseTemplate(simpleHash, "entity.ftl");
        File file = new File(String.format("%s/%sEntity.java", entityPath, entity));

        try (OutputStreamWriter fileWriter = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
        {
            fileWriter.write(contents);
            fileWriter.flush();
        }
        CoffeeNotification.notify("generate code success,path:" + file.getAbsolutePath());
    }
}
