/*
 * Exposes the version, authors, hard and soft dependencies and website from the plugin's
 * description file, which the constructor reads once through cbc.getMain().
 */
package io.qualatix.codbreakr00.api.help;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;

public class PluginInfo {
   private CodeBreakerClass cbc;

   public PluginInfo(CodeBreakerClass cbc) {
      this.cbc = cbc;
      this.pdf = cbc.getMain().getDescription();
   }

   PluginDescriptionFile pdf;

   public String getVersion() {
      return pdf.getVersion();
   }

   public List<String> getAuthors() {
      return pdf.getAuthors();
   }

   public List<String> getDepends() {
      return pdf.getDepend();
   }

   public List<String> getSoftDepends() {
      return pdf.getSoftDepend();
   }

   public String getWeb() {
      return pdf.getWebsite();
   }
}
