/*
 * Settings of one generation run, filled by the form: the connection the loaders open, the package
 * and the prefixes and suffixes stripped from table names, whether tables are filtered by prefix,
 * the pojo mode (blank, "middle" or "portal") and whether existing files are covered.
 */
package cn.fenrovex.idea.plugin.generate.table;

public class ConfigData {

    private String driver;
    private String url;
    private String username;
    private String password;
    private String packageName;
    private String ignorePrefix;
    private String ignoreSuffix;
    private Boolean filter;
    private String pojo;
    private Boolean cover;

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIgnorePrefix() {
        return ignorePrefix;
    }

    public void setIgnorePrefix(String ignorePrefix) {
        this.ignorePrefix = ignorePrefix;
    }

    public String getIgnoreSuffix() {
        return ignoreSuffix;
    }

    public void setIgnoreSuffix(String ignoreSuffix) {
        this.ignoreSuffix = ignoreSuffix;
    }

    public Boolean getFilter() {
        return filter;
    }

    public void setFilter(Boolean filter) {
        this.filter = filter;
    }

    public String getPojo() {
        return pojo;
    }

    public void setPojo(String pojo) {
        this.pojo = pojo;
    }

    public Boolean getCover() {
        return cover;
    }

    public void setCover(Boolean cover) {
        this.cover = cover;
    }
}
