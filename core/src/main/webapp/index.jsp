<%-- Welcome page of /core/: after the login, the landing page (NavigationAction.login). --%>
<% response.sendRedirect("/core/orionLogin.do"); %>
