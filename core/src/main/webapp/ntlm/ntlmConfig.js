// The NTLM server setting's edit page (/ntlm/edit.jsp): rows of domains, domain controllers or the one
// WINS server, by the chosen server type. The page defines STRINGS, domains, dcSettings, type and
// winsServerName. NtlmServerSettingsAction.save reads the fields <n>_domain, <n>_domainController and
// <n>_winsServer.

var NtlmConfig = {
   URLS: { d: "/core/ntlmDComponent.do", dc: "/core/ntlmDcComponent.do", wins: "/core/ntlmWinsComponent.do" },
   manager: null
};

function initialize(serverType)
{
   var radio = $(serverType + "Radio");
   if (radio)
      radio.checked = true;
   var values = serverType == "d" ? domains : serverType == "dc" ? dcSettings : [winsServerName];
   if (!values || values.length == 0)
      values = [""];
   NtlmConfig.manager = new ComponentManager("configs", NtlmConfig.URLS[serverType], serverType != "wins", STRINGS);
   for (var i = 0; i < values.length; i++)
      NtlmConfig.manager.add(values[i], null);
}

// Called by the settings edit page before it saves: every row filled in, no name twice.
function validateSettings()
{
   var values = NtlmConfig.manager ? NtlmConfig.manager.getValues() : [];
   var seen = {};
   for (var i = 0; i < values.length; i++)
   {
      var value = values[i] == null ? "" : values[i].replace(/^\s+|\s+$/g, "");
      if (value == "" || seen[value.toLowerCase()])
      {
         OrionCore.showDialogBox(true, value == "" ? NtlmConfig.EMPTY : NtlmConfig.DUPLICATE);
         return false;
      }
      seen[value.toLowerCase()] = true;
   }
   return values.length > 0;
}
