/*
 * Builds the core module's JUnit 3 test suite by hand, registering each test class by reflection
 * through addTestSuite. Each class goes to one of two places. Most go straight onto the top-level
 * suite. The rest go onto the local testsToRunInSeries suite, which reaches the runner only
 * through the Test that DatabaseTestSuite.suite returns when given that suite and a new
 * DatabaseTestSetup; that Test is added last. A TestSuite runs its children in the order they were
 * added. If anything thrown while building is caught, suite() prints the stack trace and returns
 * null.
 */
package com.zenrivio.orion.core;

import com.zenrivio.orion.core.audit.AuditLogFilterTest;
import com.zenrivio.orion.core.audit.AuditLogPurgeServiceTest;
import com.zenrivio.orion.core.audit.AuditLogRoleTest;
import com.zenrivio.orion.core.audit.AuditLogStoredProcedureTest;
import com.zenrivio.orion.core.audit.AuditLogTest;
import com.zenrivio.orion.core.audit.AuditLogWriterDataTest;
import com.zenrivio.orion.core.audit.AuditLogWriterTest;
import com.zenrivio.orion.core.audit.PurgeAuditLogTest;
import com.zenrivio.orion.core.auth.AuthenticationStrategyTest;
import com.zenrivio.orion.core.auth.DatabaseUserLoaderTest;
import com.zenrivio.orion.core.auth.DefaultAuthorizationServiceTest;
import com.zenrivio.orion.core.auth.DefaultGroupServiceTest;
import com.zenrivio.orion.core.auth.DefaultRoleFactoryTest;
import com.zenrivio.orion.core.auth.DefaultRoleManagerTest;
import com.zenrivio.orion.core.auth.OrionGroupTest;
import com.zenrivio.orion.core.auth.OrionRoleTest;
import com.zenrivio.orion.core.auth.OrionUserTest;
import com.zenrivio.orion.core.auth.PasswordUtilTest;
import com.zenrivio.orion.core.auth.SingleSelectRoleFactoryTest;
import com.zenrivio.orion.core.auth.cmd.AddGroupCommandTest;
import com.zenrivio.orion.core.auth.cmd.AddUserCommandTest;
import com.zenrivio.orion.core.auth.cmd.ChangeOwnAuthenticationParamsTest;
import com.zenrivio.orion.core.auth.cmd.ChangeOwnPasswordTest;
import com.zenrivio.orion.core.auth.cmd.GroupCommandsTest;
import com.zenrivio.orion.core.auth.cmd.RemoveGroupCommandTest;
import com.zenrivio.orion.core.auth.cmd.RemoveUserCommandTest;
import com.zenrivio.orion.core.auth.cmd.RemoveUserNotifierTest;
import com.zenrivio.orion.core.auth.cmd.SetGroupsForUserCommandTest;
import com.zenrivio.orion.core.auth.cmd.SetRolesCommandTest;
import com.zenrivio.orion.core.auth.cmd.SetUsersInGroupCommandTest;
import com.zenrivio.orion.core.auth.cmd.UpdateGroupCommandTest;
import com.zenrivio.orion.core.auth.cmd.UpdateUserCommandTest;
import com.zenrivio.orion.core.auth.cmd.UserCommandsTest;
import com.zenrivio.orion.core.auth.nt.JcifsAuthenticatorTest;
import com.zenrivio.orion.core.auth.ui.DefaultAuthenticationStrategyFormProcessorTest;
import com.zenrivio.orion.core.auth.ui.NtlmAuthenticationFormProcessorTest;
import com.zenrivio.orion.core.auth.ui.UserAutoCreationActionsTest;
import com.zenrivio.orion.core.cert.CaCertUtilTest;
import com.zenrivio.orion.core.cert.CertEncoderTest;
import com.zenrivio.orion.core.cert.CertUtilTest;
import com.zenrivio.orion.core.cert.DefaultObfuscatorTest;
import com.zenrivio.orion.core.cert.MFSCertManagerImplTest;
import com.zenrivio.orion.core.cmd.AsyncCommandTest;
import com.zenrivio.orion.core.cmd.CommandBaseTest;
import com.zenrivio.orion.core.cmd.CommandInvokerTest;
import com.zenrivio.orion.core.cmd.CommandTest;
import com.zenrivio.orion.core.cmd.OutputDescriptorTest;
import com.zenrivio.orion.core.cmd.mvc.AsyncMvcCommandStatusDTOTest;
import com.zenrivio.orion.core.cmd.mvc.GetAsynMvcCommandStatusActionTest;
import com.zenrivio.orion.core.cmd.mvc.InvokeMvcCommandActionTest;
import com.zenrivio.orion.core.config.DatabaseOrionServerPropertiesServiceTest;
import com.zenrivio.orion.core.config.MemoryOrionServerPropertiesServiceTest;
import com.zenrivio.orion.core.config.OrionPreferencesTest;
import com.zenrivio.orion.core.config.ServerEnvironmentServiceTest;
import com.zenrivio.orion.core.contacts.AddressBookDatasourceTest;
import com.zenrivio.orion.core.contacts.AddressBookRoleTest;
import com.zenrivio.orion.core.contacts.ContactInfoComparatorTest;
import com.zenrivio.orion.core.contacts.ContactPickerActionTest;
import com.zenrivio.orion.core.contacts.mapper.ContactMapperTest;
import com.zenrivio.orion.core.contacts.mapper.MapperAddressBookTest;
import com.zenrivio.orion.core.data.ChartElementTest;
import com.zenrivio.orion.core.data.DataSourceURITest;
import com.zenrivio.orion.core.data.DatasourcePageIteratorTest;
import com.zenrivio.orion.core.data.ListDataSourceAdapterTest;
import com.zenrivio.orion.core.db.SchemaVersionTest;
import com.zenrivio.orion.core.db.base.DatabaseObjectAdvTest;
import com.zenrivio.orion.core.db.base.DatabaseObjectTest;
import com.zenrivio.orion.core.db.base.DatabaseTestSetup;
import com.zenrivio.orion.core.db.base.DatabaseTestSuite;
import com.zenrivio.orion.core.db.base.DatabaseUtilTest;
import com.zenrivio.orion.core.db.base.DbConnectionPoolTest;
import com.zenrivio.orion.core.db.base.EpoPasswordTest;
import com.zenrivio.orion.core.db.base.SqlUtilTest;
import com.zenrivio.orion.core.event.BaseOrionEventListenerTest;
import com.zenrivio.orion.core.event.EventListenersTest;
import com.zenrivio.orion.core.event.OrionEventDispatchServiceImplTest;
import com.zenrivio.orion.core.event.OrionEventImplTest;
import com.zenrivio.orion.core.event.OrionEventUtilTest;
import com.zenrivio.orion.core.event.config.RegisteredListenerBindingsTest;
import com.zenrivio.orion.core.ext.ExtensionCategoryUtilTest;
import com.zenrivio.orion.core.ext.ExtensionExtractorTest;
import com.zenrivio.orion.core.ext.ExtensionInstallerTest;
import com.zenrivio.orion.core.ext.ExtensionPropertiesTest;
import com.zenrivio.orion.core.ext.ExtensionSignatureTest;
import com.zenrivio.orion.core.ext.ExtensionTest;
import com.zenrivio.orion.core.ext.InstallScriptImplTest;
import com.zenrivio.orion.core.ext.PackageContextTest;
import com.zenrivio.orion.core.ext.cmd.ExtensionCommandBaseTest;
import com.zenrivio.orion.core.ext.cmd.InstallExtensionCmdTest;
import com.zenrivio.orion.core.ext.cmd.ListExtensionsCmdTest;
import com.zenrivio.orion.core.ext.cmd.MigrateExtensionCmdTest;
import com.zenrivio.orion.core.ext.cmd.UninstallExtensionCmdTest;
import com.zenrivio.orion.core.ext.tasks.CustomTaskTest;
import com.zenrivio.orion.core.ext.tasks.TaskGlobalsTest;
import com.zenrivio.orion.core.ext.tasks.cmd.ExecuteCommandTaskTest;
import com.zenrivio.orion.core.ext.tasks.dashboard.DashboardConfigTest;
import com.zenrivio.orion.core.ext.tasks.i18n.AntPropertyBundleTest;
import com.zenrivio.orion.core.ext.tasks.i18n.GetStringTaskTest;
import com.zenrivio.orion.core.ext.tasks.query.QueryConfigTest;
import com.zenrivio.orion.core.ext.tasks.query.QueryGroupConfigTest;
import com.zenrivio.orion.core.ext.tasks.type.AntObjectTest;
import com.zenrivio.orion.core.ext.tasks.type.AntReferenceTest;
import com.zenrivio.orion.core.ext.tasks.type.NamedAntObjectTest;
import com.zenrivio.orion.core.help.OrionHelpTest;
import com.zenrivio.orion.core.install.InstallExtensionTaskTest;
import com.zenrivio.orion.core.install.UpdateExtensionCategoryTaskTest;
import com.zenrivio.orion.core.install.UpdateSignatureForOldExtensionsTaskTest;
import com.zenrivio.orion.core.language.LanguageUtilTest;
import com.zenrivio.orion.core.machine.MachineUtilTest;
import com.zenrivio.orion.core.message.email.AbstractConfigurableEmailServiceTest;
import com.zenrivio.orion.core.message.email.DefaultEmailServiceTest;
import com.zenrivio.orion.core.message.email.EmailAddressTest;
import com.zenrivio.orion.core.message.email.EmailServiceConfigTest;
import com.zenrivio.orion.core.message.email.SmtpServerLocationTest;
import com.zenrivio.orion.core.message.email.spring.JavaMailSenderBuilderTest;
import com.zenrivio.orion.core.message.email.spring.MimeMessageBuilderTest;
import com.zenrivio.orion.core.plugin.PluginManagerTest;
import com.zenrivio.orion.core.plugin.WebappPluginTest;
import com.zenrivio.orion.core.plugin.cmd.ListPluginCommandTest;
import com.zenrivio.orion.core.plugin.cmd.ReloadPluginCommandTest;
import com.zenrivio.orion.core.query.AdvancedQueryTest;
import com.zenrivio.orion.core.query.ComplexColumnTest;
import com.zenrivio.orion.core.query.DefaultOrionQueryServiceMigrationTest;
import com.zenrivio.orion.core.query.DefaultOrionQueryServiceTest;
import com.zenrivio.orion.core.query.DefaultOrionQueryServiceTest2;
import com.zenrivio.orion.core.query.DefaultQueryBuilderServiceTest;
import com.zenrivio.orion.core.query.OrionQueryConditionURITest;
import com.zenrivio.orion.core.query.OrionQuerySummaryURITest;
import com.zenrivio.orion.core.query.OrionQueryTest;
import com.zenrivio.orion.core.query.QueryBuilderTest;
import com.zenrivio.orion.core.query.QueryChartDataSourceTest;
import com.zenrivio.orion.core.query.QueryConverterTest;
import com.zenrivio.orion.core.query.QueryDBTest;
import com.zenrivio.orion.core.query.QueryDataSourceDatabaseTest;
import com.zenrivio.orion.core.query.QueryDataSourceTest;
import com.zenrivio.orion.core.query.QueryEnvironmentTest;
import com.zenrivio.orion.core.query.QueryGroupMapperTest;
import com.zenrivio.orion.core.query.QueryGroupPermissionSetMappingTest;
import com.zenrivio.orion.core.query.QueryGroupProductNameResolverTest;
import com.zenrivio.orion.core.query.QueryListDataSourceTest;
import com.zenrivio.orion.core.query.QueryMapperTest;
import com.zenrivio.orion.core.query.QueryResultCacheEntryTest;
import com.zenrivio.orion.core.query.QueryRoleInfoTest;
import com.zenrivio.orion.core.query.QueryServiceAuthorizationDecoratorTest;
import com.zenrivio.orion.core.query.QueryTest;
import com.zenrivio.orion.core.query.QueryUtilTest;
import com.zenrivio.orion.core.query.QueryValidatorTest;
import com.zenrivio.orion.core.query.RoleAwareQueryBuilderServiceDecoratorTest;
import com.zenrivio.orion.core.query.SquidColInfoTest;
import com.zenrivio.orion.core.query.SquidOperatorInfoTest;
import com.zenrivio.orion.core.query.SquidTableInfoTest;
import com.zenrivio.orion.core.query.cmd.CopyQueryCommandTest;
import com.zenrivio.orion.core.query.cmd.DeleteQueryGroupTest;
import com.zenrivio.orion.core.query.cmd.DeleteQueryTest;
import com.zenrivio.orion.core.query.cmd.SetPermissionSetsForQueryGroupTest;
import com.zenrivio.orion.core.query.display.BooleanDTTest;
import com.zenrivio.orion.core.query.display.DisplayTypeSingletonFactoryTest;
import com.zenrivio.orion.core.query.display.DurationDisplayTypeTest;
import com.zenrivio.orion.core.query.display.IPv4CidrDisplayTypeTest;
import com.zenrivio.orion.core.query.display.IPv4DisplayTypeTest;
import com.zenrivio.orion.core.query.display.IPv4RangeDisplayTypeTest;
import com.zenrivio.orion.core.query.display.IPv6CidrDisplayTypeTest;
import com.zenrivio.orion.core.query.display.IPv6DisplayTypeTest;
import com.zenrivio.orion.core.query.display.IPv6RangeDisplayTypeTest;
import com.zenrivio.orion.core.query.display.IntegerDTTest;
import com.zenrivio.orion.core.query.display.LoadDisplayTypeActionTest;
import com.zenrivio.orion.core.query.display.NumberDTActionTest;
import com.zenrivio.orion.core.query.display.TextDTTest;
import com.zenrivio.orion.core.query.extern.QueryXmlDigesterTest;
import com.zenrivio.orion.core.query.extern.QueryXmlExternalizerTest;
import com.zenrivio.orion.core.query.factory.AbstractQueryFactoryTest;
import com.zenrivio.orion.core.query.migrate.ReplaceColumnTest;
import com.zenrivio.orion.core.query.sexp.DefaultOperationsTest;
import com.zenrivio.orion.core.query.sexp.EvalTest;
import com.zenrivio.orion.core.query.sexp.SexpBoolTest;
import com.zenrivio.orion.core.query.sexp.SexpFloatTest;
import com.zenrivio.orion.core.query.sexp.SexpInTest;
import com.zenrivio.orion.core.query.sexp.SexpListTest;
import com.zenrivio.orion.core.query.sexp.SexpPropTest;
import com.zenrivio.orion.core.query.sexp.SexpSerializerTest;
import com.zenrivio.orion.core.query.sexp.SexpTimestampTest;
import com.zenrivio.orion.core.query.sexp.ToSqlTest;
import com.zenrivio.orion.core.query.sexp.TokenizerTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpAggSumTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpAndTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpBeforeNowTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpBetweenTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpInIPv6SubnetTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpInSubnetTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv4Test;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv6Test;
import com.zenrivio.orion.core.query.sexp.ops.SexpNegationOperatorTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotBetweenTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotInIPv6SubnetTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotInSubnetTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotMatchAnyTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpOneToManySubselectTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrTest;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderTest;
import com.zenrivio.orion.core.query.table.BooleanColumnTest;
import com.zenrivio.orion.core.query.table.ColumnBaseTest;
import com.zenrivio.orion.core.query.table.DefaultTableServiceTest;
import com.zenrivio.orion.core.query.table.FloatColumnTest;
import com.zenrivio.orion.core.query.table.ForeignKeyTest;
import com.zenrivio.orion.core.query.table.IPv4ColumnTest;
import com.zenrivio.orion.core.query.table.IntColumnTest;
import com.zenrivio.orion.core.query.table.Ipv6ColumnTest;
import com.zenrivio.orion.core.query.table.SimpleSqlResolverTest;
import com.zenrivio.orion.core.query.table.StringColumnTest;
import com.zenrivio.orion.core.query.table.TableImplTest;
import com.zenrivio.orion.core.query.table.TableIteratorTest;
import com.zenrivio.orion.core.query.table.TableRegistryTest;
import com.zenrivio.orion.core.query.table.TimestampColumnTest;
import com.zenrivio.orion.core.registration.DefaultItemRegistryTest;
import com.zenrivio.orion.core.registration.DefaultSetRegistryTest;
import com.zenrivio.orion.core.server.OrionClassLoaderTest;
import com.zenrivio.orion.core.server.OrionLoginModuleTest;
import com.zenrivio.orion.core.server.SingleSignOnRegistryTest;
import com.zenrivio.orion.core.servlet.AsyncMvcCommandResponseTest;
import com.zenrivio.orion.core.servlet.ControllerServletTest;
import com.zenrivio.orion.core.servlet.ForwardActionTest;
import com.zenrivio.orion.core.servlet.ImmutableWebAppUrlTest;
import com.zenrivio.orion.core.servlet.LoginInformationRegistryTest;
import com.zenrivio.orion.core.servlet.MvcActionRequestInjectorTest;
import com.zenrivio.orion.core.servlet.MvcActionRequestUtilTest;
import com.zenrivio.orion.core.servlet.PublicURLTest;
import com.zenrivio.orion.core.servlet.UploadSizeLimitedExceededActionTest;
import com.zenrivio.orion.core.servlet.WebAppUrlTest;
import com.zenrivio.orion.core.servlet.io.StringBuildingOutputStreamTest;
import com.zenrivio.orion.core.servlet.mvc.MVCActionProcessorTest;
import com.zenrivio.orion.core.servlet.mvc.MvcActionFactoryTest;
import com.zenrivio.orion.core.servlet.util.JspUtilTest;
import com.zenrivio.orion.core.servlet.util.ServletUtilTest;
import com.zenrivio.orion.core.servlet.util.UserUtilTest;
import com.zenrivio.orion.core.sexp.SexpUtilTest;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyTypeRegistryTest;
import com.zenrivio.orion.core.spring.ExtensionPointRegistrarTest;
import com.zenrivio.orion.core.spring.IdentifiableExtensionPointTest;
import com.zenrivio.orion.core.spring.IntConfigPropertyTest;
import com.zenrivio.orion.core.spring.MultiParentBeanFactoryTest;
import com.zenrivio.orion.core.spring.SpringAuthRegistrationTest;
import com.zenrivio.orion.core.spring.SpringChartRegistrationTest;
import com.zenrivio.orion.core.spring.SpringCommandFactoryTest;
import com.zenrivio.orion.core.spring.SpringCommandRegistrationTest;
import com.zenrivio.orion.core.spring.SpringDashboardRegistrationTest;
import com.zenrivio.orion.core.spring.SpringDataSourceRegistrationTest;
import com.zenrivio.orion.core.spring.SpringSectionRegistrationTest;
import com.zenrivio.orion.core.spring.SpringSettingsRegistrationTest;
import com.zenrivio.orion.core.spring.SpringSquidRegistrationTest;
import com.zenrivio.orion.core.spring.SpringTypeRegistrationTest;
import com.zenrivio.orion.core.spring.SpringUIActionRegistrationTest;
import com.zenrivio.orion.core.spring.WebAppUrlEditorTest;
import com.zenrivio.orion.core.template.db.JdbcTransactionTest;
import com.zenrivio.orion.core.ui.DefaultRegisteredTypeServiceTest;
import com.zenrivio.orion.core.ui.DisplayAdapterBaseTest;
import com.zenrivio.orion.core.ui.NameableComparatorTest;
import com.zenrivio.orion.core.ui.QueryItemChooserProviderTest;
import com.zenrivio.orion.core.ui.SectionTest;
import com.zenrivio.orion.core.ui.SquidManagerTest;
import com.zenrivio.orion.core.ui.TabStripInfoTest;
import com.zenrivio.orion.core.ui.TabStripTabInfoTest;
import com.zenrivio.orion.core.ui.TabTest;
import com.zenrivio.orion.core.ui.UIActionGroupResolverExtensionPointTest;
import com.zenrivio.orion.core.ui.UIActionInfoTest;
import com.zenrivio.orion.core.ui.UIManagerTest;
import com.zenrivio.orion.core.ui.WizardInfoTest;
import com.zenrivio.orion.core.ui.contact.AddContactTest;
import com.zenrivio.orion.core.ui.contact.EditContactTest;
import com.zenrivio.orion.core.ui.contact.RemoveContactsTest;
import com.zenrivio.orion.core.ui.contact.StartNewContactTest;
import com.zenrivio.orion.core.ui.contact.UpdateContactTest;
import com.zenrivio.orion.core.ui.control.ColumnCalculatorTest;
import com.zenrivio.orion.core.ui.control.CriteriaValuesActionTest;
import com.zenrivio.orion.core.ui.control.NavigationActionTest;
import com.zenrivio.orion.core.ui.control.UIActionsActionTest;
import com.zenrivio.orion.core.ui.control.detail.DetailStateTest;
import com.zenrivio.orion.core.ui.control.detail.ShowRegisteredTypeDetailsActionTest;
import com.zenrivio.orion.core.ui.control.table.AbstractTableActionTest;
import com.zenrivio.orion.core.ui.control.table.TableCellRendererImplTest;
import com.zenrivio.orion.core.ui.control.table.TableStateTest;
import com.zenrivio.orion.core.ui.control.table.TableUIUtilTest;
import com.zenrivio.orion.core.ui.dashboard.DashboardPageMapperTest;
import com.zenrivio.orion.core.ui.detail.DetailPageTest;
import com.zenrivio.orion.core.ui.detail.RegisteredTypeDetailPageExtensionRegistrationTest;
import com.zenrivio.orion.core.ui.ep.TabImageUrlResolverExtensionPointTest;
import com.zenrivio.orion.core.ui.error.DefaultErrorPageRegistryTest;
import com.zenrivio.orion.core.ui.error.ErrorPageRegistrationTest;
import com.zenrivio.orion.core.ui.error.HTTPErrorHandlerTest;
import com.zenrivio.orion.core.ui.error.HttpErrorCodePageTest;
import com.zenrivio.orion.core.ui.error.ShowFriendlyErrorMessageTest;
import com.zenrivio.orion.core.ui.error.SimpleErrorMessageActionTest;
import com.zenrivio.orion.core.ui.error.ThrowableClassErrorPageTest;
import com.zenrivio.orion.core.ui.error.ThrowableTypeErrorPageTest;
import com.zenrivio.orion.core.ui.error.UncaughtThrowableHanderTest;
import com.zenrivio.orion.core.ui.js.json.CharSequenceValueBuilderTest;
import com.zenrivio.orion.core.ui.js.json.ClassValueBuilderTest;
import com.zenrivio.orion.core.ui.js.json.JsonBuilderTest;
import com.zenrivio.orion.core.ui.list.DefaultListDataTest;
import com.zenrivio.orion.core.ui.list.DefaultListItemTest;
import com.zenrivio.orion.core.ui.settings.SettingTest;
import com.zenrivio.orion.core.ui.tags.AuthorizeTagTest;
import com.zenrivio.orion.core.ui.tags.CriteriaBuilderUtilTest;
import com.zenrivio.orion.core.ui.tags.ImportConstanstsTagTest;
import com.zenrivio.orion.core.ui.tags.PropertyListTagTest;
import com.zenrivio.orion.core.ui.tags.core.ContentTest;
import com.zenrivio.orion.core.ui.tags.html.StyleTagTest;
import com.zenrivio.orion.core.ui.tags.table.Table2Test;
import com.zenrivio.orion.core.ui.tags.table.TableTitleTest;
import com.zenrivio.orion.core.ui.template.NavigationInfoTest;
import com.zenrivio.orion.core.ui.template.ShowListDatasourceInTableActionTest;
import com.zenrivio.orion.core.ui.template.ShowQueryBuilderInTableActionTest;
import com.zenrivio.orion.core.ui.uiaction.AsyncUIActionMessageResponseTest;
import com.zenrivio.orion.core.ui.uiaction.AsyncUIActionRedirectTest;
import com.zenrivio.orion.core.ui.uiaction.MessageTypeTest;
import com.zenrivio.orion.core.ui.uiaction.ResultCategoryTest;
import com.zenrivio.orion.core.ui.util.EscapeStrategyTest;
import com.zenrivio.orion.core.ui.util.TableUtilTest;
import com.zenrivio.orion.core.util.Base64UtilTest;
import com.zenrivio.orion.core.util.DateParserTest;
import com.zenrivio.orion.core.util.ExtensionUniqueNameGeneratorTest;
import com.zenrivio.orion.core.util.FilePathTest;
import com.zenrivio.orion.core.util.FileTypeTest;
import com.zenrivio.orion.core.util.FileUtilTest;
import com.zenrivio.orion.core.util.HttpUtilTest;
import com.zenrivio.orion.core.util.IPUtilTest;
import com.zenrivio.orion.core.util.InvalidFilenameCharacterStrategyTest;
import com.zenrivio.orion.core.util.NameCollisionUtilTest;
import com.zenrivio.orion.core.util.OrionURITest;
import com.zenrivio.orion.core.util.PluginThreadFactoryTest;
import com.zenrivio.orion.core.util.StringUtilTest;
import com.zenrivio.orion.core.util.TimeUtilTest;
import com.zenrivio.orion.core.util.URIUtilTest;
import com.zenrivio.orion.core.util.ValidateUtilTest;
import com.zenrivio.orion.core.util.VersionUtilTest;
import com.zenrivio.orion.core.util.bean.MfsBeanUtilTest;
import com.zenrivio.orion.core.util.resource.LocaleAwareExceptionTest;
import com.zenrivio.orion.core.util.resource.ResourceBaseTest;
import com.zenrivio.orion.core.util.time.ClockWatcherTest;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Has no fields and no instance members. A JUnit 3 runner given this class looks for a public
 * static suite() returning junit.framework.Test and runs what it returns, rather than scanning
 * this class for test methods.
 */
public class AllTests {

    /**
     * Builds a new suite on each call and caches nothing, so each invocation reflects over every
     * listed class again. The result is either the finished suite or null, never a partly filled
     * one.
     */
    public static Test suite() {
        // Printed before any class literal is touched. A run that shows this line followed by a
        // stack trace failed while assembling the suite, not while executing tests.
        System.out.println("Loading Suite...");

        // Top-level container, created without a name. Its children run in exactly the order of
        // the addTestSuite and addTest calls below, so that call order is the run order.
        TestSuite suite = new TestSuite();
        // Every registration sits inside this one try. A failure from any of them, including an
        // Error rather than an Exception, ends up in the single catch at the bottom and abandons
        // the whole build.
        try {

            // database-backed tests, wrapped in a DatabaseTestSuite at the end
            TestSuite testsToRunInSeries = new TestSuite("db-tests");

            // OrionCoreTest, and BaseContextTest near the end, need no import because they live in
            // this same package.
            suite.addTestSuite(OrionCoreTest.class);
            suite.addTestSuite(DefaultObfuscatorTest.class);

            // The certificate classes go directly onto the top-level suite. Because the wrapped
            // group is appended last, they run before any class listed under testsToRunInSeries,
            // wherever that class appears in this method.
            suite.addTestSuite(CertEncoderTest.class);
            suite.addTestSuite(CaCertUtilTest.class);
            suite.addTestSuite(CertUtilTest.class);
            suite.addTestSuite(MFSCertManagerImplTest.class);

            // plugin
            suite.addTestSuite(ListPluginCommandTest.class);
            // Each addTestSuite call gives JUnit the class itself. JUnit builds the per-method
            // test instances from it, so a test method added to one of these classes is picked up
            // without any change here.
            suite.addTestSuite(ReloadPluginCommandTest.class);
            // cmd
            suite.addTestSuite(CommandInvokerTest.class);
            // The command invoker, async command and base command tests have no setup wrapper;
            // they run with whatever state earlier direct entries left behind.
            suite.addTestSuite(AsyncCommandTest.class);
            suite.addTestSuite(CommandTest.class);
            // ext
            suite.addTestSuite(ExtensionCommandBaseTest.class);
            // All extension command tests sit on the top-level suite. Only the extension model,
            // custom task and installer tests further down are diverted into the wrapped group.
            suite.addTestSuite(InstallExtensionCmdTest.class);
            suite.addTestSuite(UninstallExtensionCmdTest.class);
            suite.addTestSuite(MigrateExtensionCmdTest.class);
            suite.addTestSuite(ListExtensionsCmdTest.class);
            // auth
            suite.addTestSuite(AddGroupCommandTest.class);
            // AddGroupCommandTest and AddUserCommandTest run directly, while their update and
            // remove counterparts just below do not. Only the list a line writes to decides when a
            // class runs, not where the line appears.
            suite.addTestSuite(AddUserCommandTest.class);
            
            // These two go to the series group. So although they are listed between
            // AddUserCommandTest and SetRolesCommandTest, they can only run inside the Test built
            // at the end, after both of those.
            testsToRunInSeries.addTestSuite(UpdateUserCommandTest.class);
            testsToRunInSeries.addTestSuite(RemoveUserCommandTest.class);
            
            // SetRolesCommandTest stays on the top-level suite even though the lines on either
            // side of it write to testsToRunInSeries.
            suite.addTestSuite(SetRolesCommandTest.class);
            testsToRunInSeries.addTestSuite(SetUsersInGroupCommandTest.class);
            testsToRunInSeries.addTestSuite(RemoveGroupCommandTest.class);
            
            // The self-service password and authentication-parameter tests are appended to the
            // series group after RemoveGroupCommandTest, in this order.
            testsToRunInSeries.addTestSuite(ChangeOwnPasswordTest.class);
            testsToRunInSeries.addTestSuite(ChangeOwnAuthenticationParamsTest.class);
            
            // UserCommandsTest joins the series group next. Inside testsToRunInSeries, additions
            // keep their order, so it follows the change-own tests.
            testsToRunInSeries.addTestSuite(UserCommandsTest.class);
            
            // UpdateGroupCommandTest is direct, unlike GroupCommandsTest right after it.
            suite.addTestSuite(UpdateGroupCommandTest.class);
            
            // With this line the series group holds, in order: UpdateUser, RemoveUser,
            // SetUsersInGroup, RemoveGroup, ChangeOwnPassword, ChangeOwnAuthenticationParams,
            // UserCommands, GroupCommands.
            testsToRunInSeries.addTestSuite(GroupCommandsTest.class);
            

            // audit
            suite.addTestSuite(PurgeAuditLogTest.class);

            // data
            suite.addTestSuite(DataSourceURITest.class);

            // command
            suite.addTestSuite(CommandBaseTest.class);
            // The command base and output descriptor tests, and PurgeAuditLogTest before them, are
            // registered directly between the auth and controller groups.
            suite.addTestSuite(OutputDescriptorTest.class);

            //controller
            suite.addTestSuite(InvokeMvcCommandActionTest.class);
            // The async MVC command status classes run directly, right after
            // InvokeMvcCommandActionTest.
            suite.addTestSuite(AsyncMvcCommandStatusDTOTest.class);
            suite.addTestSuite(GetAsynMvcCommandStatusActionTest.class);

            //audit
            testsToRunInSeries.addTestSuite(AuditLogTest.class);
            // Of the audit classes, only AuditLogTest (just above) goes to the series group. The
            // stored-procedure, role, writer-data, filter, purge-service and writer tests run
            // directly, and therefore before AuditLogTest even though they are listed after it.
            suite.addTestSuite(AuditLogStoredProcedureTest.class);
            suite.addTestSuite(AuditLogRoleTest.class);
            suite.addTestSuite(AuditLogWriterDataTest.class);
            suite.addTestSuite(AuditLogFilterTest.class);
            suite.addTestSuite(AuditLogPurgeServiceTest.class);
            suite.addTestSuite(AuditLogWriterTest.class);

            //event
            suite.addTestSuite(OrionEventDispatchServiceImplTest.class);
            // All the event dispatch, event implementation, utility and listener tests are on the
            // top-level suite.
            suite.addTestSuite(OrionEventImplTest.class);
            suite.addTestSuite(OrionEventUtilTest.class);
            suite.addTestSuite(EventListenersTest.class);
            suite.addTestSuite(BaseOrionEventListenerTest.class);

            // auth
            testsToRunInSeries.addTestSuite(RemoveUserNotifierTest.class);

            // RemoveUserNotifierTest and SetGroupsForUserCommandTest land in the series group
            // after AuditLogTest, so within that group the audit entry sits between the group
            // commands and the notifier.
            testsToRunInSeries.addTestSuite(SetGroupsForUserCommandTest.class);

            // OrionHelpTest, MachineUtilTest and the plugin manager tests that follow are direct
            // entries with no relation to the series group.
            suite.addTestSuite(OrionHelpTest.class);

            suite.addTestSuite(MachineUtilTest.class);

            // PluginManagerTest and WebappPluginTest run here, well after the plugin command tests
            // at the top of the method.
            suite.addTestSuite(PluginManagerTest.class);
            suite.addTestSuite(WebappPluginTest.class);

            // spring
            suite.addTestSuite(MultiParentBeanFactoryTest.class);
            // Every Spring registration and factory test in this block is direct; none of them
            // writes to testsToRunInSeries.
            suite.addTestSuite(IntConfigPropertyTest.class);
            suite.addTestSuite(WebAppUrlEditorTest.class);
            suite.addTestSuite(SpringCommandFactoryTest.class);
            suite.addTestSuite(ExtensionPointRegistrarTest.class);
            suite.addTestSuite(SpringAuthRegistrationTest.class);
            suite.addTestSuite(SpringChartRegistrationTest.class);
            suite.addTestSuite(SpringCommandRegistrationTest.class);
            suite.addTestSuite(SpringDashboardRegistrationTest.class);
            suite.addTestSuite(SpringDataSourceRegistrationTest.class);
            suite.addTestSuite(SpringSectionRegistrationTest.class);
            suite.addTestSuite(SpringSettingsRegistrationTest.class);
            suite.addTestSuite(SpringSquidRegistrationTest.class);
            suite.addTestSuite(SpringTypeRegistrationTest.class);
            suite.addTestSuite(SpringUIActionRegistrationTest.class);
            suite.addTestSuite(IdentifiableExtensionPointTest.class);

            // These install-time task tests run directly. The extension installer test near the
            // end is the one whose registration depends on a system property.
            suite.addTestSuite(InstallExtensionTaskTest.class);
            suite.addTestSuite(UpdateExtensionCategoryTaskTest.class);
            suite.addTestSuite(UpdateSignatureForOldExtensionsTaskTest.class);

            // The servlet, MVC action and controller tests start here and continue as direct
            // entries through the error handling and navigation actions.
            suite.addTestSuite(LoginInformationRegistryTest.class);
            suite.addTestSuite(ControllerServletTest.class);
            suite.addTestSuite(UserUtilTest.class);
            suite.addTestSuite(MVCActionProcessorTest.class);
            suite.addTestSuite(MvcActionFactoryTest.class);
            suite.addTestSuite(MvcActionRequestInjectorTest.class);
            suite.addTestSuite(ForwardActionTest.class);
            // Error-page handling tests run one after another in this order, from the HTTP error
            // handler through the friendly-message action.
            suite.addTestSuite(HTTPErrorHandlerTest.class);
            suite.addTestSuite(HttpErrorCodePageTest.class);
            suite.addTestSuite(DefaultErrorPageRegistryTest.class);
            suite.addTestSuite(ErrorPageRegistrationTest.class);
            suite.addTestSuite(ThrowableClassErrorPageTest.class);
            suite.addTestSuite(SimpleErrorMessageActionTest.class);
            suite.addTestSuite(ThrowableTypeErrorPageTest.class);
            suite.addTestSuite(UncaughtThrowableHanderTest.class);
            suite.addTestSuite(ShowFriendlyErrorMessageTest.class);
            suite.addTestSuite(MvcActionRequestUtilTest.class);
            suite.addTestSuite(AsyncMvcCommandResponseTest.class);
            suite.addTestSuite(UploadSizeLimitedExceededActionTest.class);
            // The criteria, navigation and list or query builder table action tests close the
            // servlet and controller block.
            suite.addTestSuite(CriteriaValuesActionTest.class);
            suite.addTestSuite(NavigationActionTest.class);
            suite.addTestSuite(NavigationInfoTest.class);
            suite.addTestSuite(ShowListDatasourceInTableActionTest.class);
            suite.addTestSuite(ShowQueryBuilderInTableActionTest.class);

            // A lone direct entry for the output stream class in the servlet io package.
            suite.addTestSuite(StringBuildingOutputStreamTest.class);

            // ui
            suite.addTestSuite(DisplayAdapterBaseTest.class);
            // UI manager and squid tests are direct; the squid table info test is registered
            // later, with the query classes.
            suite.addTestSuite(UIManagerTest.class);
            suite.addTestSuite(SquidManagerTest.class);
            suite.addTestSuite(SquidOperatorInfoTest.class);
            suite.addTestSuite(SquidColInfoTest.class);

            // Section, tab, UI action and async UI response tests all run directly, in this order.
            suite.addTestSuite(SectionTest.class);
            suite.addTestSuite(TabTest.class);
            suite.addTestSuite(UIActionInfoTest.class);
            suite.addTestSuite(AsyncUIActionMessageResponseTest.class);
            suite.addTestSuite(AsyncUIActionRedirectTest.class);
            suite.addTestSuite(MessageTypeTest.class);
            suite.addTestSuite(ResultCategoryTest.class);
            suite.addTestSuite(SettingTest.class);
            suite.addTestSuite(TabStripInfoTest.class);
            suite.addTestSuite(TabStripTabInfoTest.class);
            suite.addTestSuite(WizardInfoTest.class);
            // The list data and list item tests end the general UI block.
            suite.addTestSuite(DefaultListDataTest.class);
            suite.addTestSuite(DefaultListItemTest.class);

            // table
            suite.addTestSuite(ColumnCalculatorTest.class);
            // UIActionsActionTest sits in this table block even though it comes from the control
            // package, not control.table.
            suite.addTestSuite(UIActionsActionTest.class);
            suite.addTestSuite(Table2Test.class);
            suite.addTestSuite(TableStateTest.class);
            suite.addTestSuite(AbstractTableActionTest.class);
            suite.addTestSuite(TableCellRendererImplTest.class);
            suite.addTestSuite(TableUIUtilTest.class);
            suite.addTestSuite(TableTitleTest.class);

            // The TableUtilTest here is the ui.util class brought in by the import. The
            // query.table class with the same simple name is registered further down under its
            // fully qualified name.
            suite.addTestSuite(TableUtilTest.class);
            suite.addTestSuite(EscapeStrategyTest.class);

            // A long run of direct utility tests, from servlet and JSP helpers through time,
            // validation, resource and password classes, none of which go through the setup
            // wrapper.
            suite.addTestSuite(ServletUtilTest.class);
            suite.addTestSuite(JspUtilTest.class);
            suite.addTestSuite(LanguageUtilTest.class);
            suite.addTestSuite(DateParserTest.class);
            suite.addTestSuite(FileTypeTest.class);
            suite.addTestSuite(FilePathTest.class);
            suite.addTestSuite(HttpUtilTest.class);
            suite.addTestSuite(FileUtilTest.class);
            suite.addTestSuite(IPUtilTest.class);
            suite.addTestSuite(StringUtilTest.class);
            suite.addTestSuite(MfsBeanUtilTest.class);
            suite.addTestSuite(OrionURITest.class);
            suite.addTestSuite(URIUtilTest.class);
            suite.addTestSuite(InvalidFilenameCharacterStrategyTest.class);
            suite.addTestSuite(Base64UtilTest.class);
            suite.addTestSuite(NameCollisionUtilTest.class);
            suite.addTestSuite(TimeUtilTest.class);
            suite.addTestSuite(PluginThreadFactoryTest.class);
            suite.addTestSuite(ValidateUtilTest.class);
            suite.addTestSuite(ResourceBaseTest.class);
            suite.addTestSuite(LocaleAwareExceptionTest.class);
            suite.addTestSuite(ClockWatcherTest.class);
            // The password utility and EpoPassword tests run directly, just before the block of
            // role, group and user model tests that is diverted.
            suite.addTestSuite(PasswordUtilTest.class);
            suite.addTestSuite(EpoPasswordTest.class);

            // From here to DefaultGroupServiceTest every class goes to the series group, so within
            // it they follow SetGroupsForUserCommandTest in the order listed.
            testsToRunInSeries.addTestSuite(OrionRoleTest.class);
            testsToRunInSeries.addTestSuite(OrionGroupTest.class);
            testsToRunInSeries.addTestSuite(OrionUserTest.class);
            testsToRunInSeries.addTestSuite(DatabaseUserLoaderTest.class);
            testsToRunInSeries.addTestSuite(DefaultRoleFactoryTest.class);
            testsToRunInSeries.addTestSuite(DefaultRoleManagerTest.class);
            testsToRunInSeries.addTestSuite(DefaultAuthorizationServiceTest.class);
            testsToRunInSeries.addTestSuite(DefaultGroupServiceTest.class);

            // The authenticator, role factory, authentication strategy and form processor tests
            // return to direct registration.
            suite.addTestSuite(JcifsAuthenticatorTest.class);
            suite.addTestSuite(SingleSelectRoleFactoryTest.class);
            suite.addTestSuite(AuthenticationStrategyTest.class);
            suite.addTestSuite(DefaultAuthenticationStrategyFormProcessorTest.class);
            suite.addTestSuite(NtlmAuthenticationFormProcessorTest.class);
            suite.addTestSuite(UserAutoCreationActionsTest.class);

            // DashboardPageMapperTest is diverted while the surrounding auth UI tests are not. It
            // follows DefaultGroupServiceTest inside the series group.
            testsToRunInSeries.addTestSuite(DashboardPageMapperTest.class);

            // event.config
            suite.addTestSuite(RegisteredListenerBindingsTest.class);

            // OrionPreferencesTest is diverted, while the listener bindings test just above it
            // runs directly.
            testsToRunInSeries.addTestSuite(OrionPreferencesTest.class);

            // The schema version, database object, database utility, connection pool and SQL
            // utility tests are all appended to the series group in this order.
            testsToRunInSeries.addTestSuite(SchemaVersionTest.class);
            testsToRunInSeries.addTestSuite(DatabaseObjectAdvTest.class);
            testsToRunInSeries.addTestSuite(DatabaseObjectTest.class);
            testsToRunInSeries.addTestSuite(DatabaseUtilTest.class);
            testsToRunInSeries.addTestSuite(DbConnectionPoolTest.class);
            testsToRunInSeries.addTestSuite(SqlUtilTest.class);

            // Column type and display type tests from here to QueryUtilTest are direct entries.
            suite.addTestSuite(IntColumnTest.class);
            suite.addTestSuite(IPv4ColumnTest.class);
            suite.addTestSuite(Ipv6ColumnTest.class);
            suite.addTestSuite(StringColumnTest.class);
            suite.addTestSuite(BooleanColumnTest.class);
            suite.addTestSuite(FloatColumnTest.class);
            suite.addTestSuite(TimestampColumnTest.class);
            suite.addTestSuite(IPv4CidrDisplayTypeTest.class);
            suite.addTestSuite(IPv4RangeDisplayTypeTest.class);
            suite.addTestSuite(IPv6RangeDisplayTypeTest.class);
            suite.addTestSuite(DisplayTypeSingletonFactoryTest.class);
            suite.addTestSuite(OrionQuerySummaryURITest.class);
            suite.addTestSuite(SimpleSqlResolverTest.class);
            suite.addTestSuite(QueryUtilTest.class);
            
            // The query service tests are split. The first class runs directly, the class suffixed
            // 2 and the migration test go to the series group, and the authorization decorator
            // test runs directly again, so the direct pair runs before the other two.
            suite.addTestSuite(DefaultOrionQueryServiceTest.class);
            testsToRunInSeries.addTestSuite(DefaultOrionQueryServiceTest2.class);
            testsToRunInSeries.addTestSuite(DefaultOrionQueryServiceMigrationTest.class);
            suite.addTestSuite(QueryServiceAuthorizationDecoratorTest.class);
            
            // Squid table, foreign key and query data source tests are direct, except
            // QueryConverterTest a few lines down.
            suite.addTestSuite(SquidTableInfoTest.class);
            suite.addTestSuite(ForeignKeyTest.class);
            suite.addTestSuite(QueryChartDataSourceTest.class);
            suite.addTestSuite(QueryListDataSourceTest.class);
            // QueryConverterTest goes to the series group even though every neighbouring query
            // test here is direct.
            testsToRunInSeries.addTestSuite(QueryConverterTest.class);
            suite.addTestSuite(QueryValidatorTest.class);
            suite.addTestSuite(QueryRoleInfoTest.class);
            suite.addTestSuite(QueryXmlExternalizerTest.class);
            suite.addTestSuite(QueryXmlDigesterTest.class);
            // The tokenizer, sexp utility, operations, serializer and basic sexp value tests run
            // directly in this order.
            suite.addTestSuite(TokenizerTest.class);
            suite.addTestSuite(SexpUtilTest.class);
            suite.addTestSuite(DefaultOperationsTest.class);
            suite.addTestSuite(SexpSerializerTest.class);
            suite.addTestSuite(SexpBoolTest.class);
            suite.addTestSuite(SexpListTest.class);
            suite.addTestSuite(SexpFloatTest.class);
            suite.addTestSuite(SexpTimestampTest.class);

            // EvalTest and QueryDataSourceTest are direct, and DatasourcePageIteratorTest after
            // them is diverted.
            suite.addTestSuite(EvalTest.class);
            suite.addTestSuite(QueryDataSourceTest.class);
            testsToRunInSeries.addTestSuite(DatasourcePageIteratorTest.class);
            suite.addTestSuite(ChartElementTest.class);
            suite.addTestSuite(DefaultSetRegistryTest.class);
            suite.addTestSuite(DefaultSetRegistryTest.class);
            suite.addTestSuite(DefaultItemRegistryTest.class);

            // The query table implementation, registry, iterator and table service tests are
            // direct.
            suite.addTestSuite(TableImplTest.class);
            suite.addTestSuite(TableRegistryTest.class);
            suite.addTestSuite(TableIteratorTest.class);
            suite.addTestSuite(DefaultTableServiceTest.class);

            // QueryTest is the last direct entry before a long stretch that writes only to
            // testsToRunInSeries.
            suite.addTestSuite(QueryTest.class);

            // From ToSqlTest through DefaultQueryBuilderServiceTest every class goes to the series
            // group, and they keep this listed order within it.
            testsToRunInSeries.addTestSuite(ToSqlTest.class);

            testsToRunInSeries.addTestSuite(AdvancedQueryTest.class);

            testsToRunInSeries.addTestSuite(QueryMapperTest.class);

            testsToRunInSeries.addTestSuite(QueryGroupMapperTest.class);
            testsToRunInSeries.addTestSuite(QueryGroupPermissionSetMappingTest.class);

            testsToRunInSeries.addTestSuite(SetPermissionSetsForQueryGroupTest.class);

            testsToRunInSeries.addTestSuite(QueryBuilderTest.class);
            testsToRunInSeries.addTestSuite(OrionQueryTest.class);
            testsToRunInSeries.addTestSuite(QueryEnvironmentTest.class);

            testsToRunInSeries.addTestSuite(DefaultQueryBuilderServiceTest.class);

            // The result cache entry and role-aware builder decorator tests run directly, between
            // two diverted stretches.
            suite.addTestSuite(QueryResultCacheEntryTest.class);
            suite.addTestSuite(RoleAwareQueryBuilderServiceDecoratorTest.class);
            
            // QueryDataSourceDatabaseTest, ComplexColumnTest and QueryDBTest are appended to the
            // series group in this order.
            testsToRunInSeries.addTestSuite(QueryDataSourceDatabaseTest.class);

            // columns
            testsToRunInSeries.addTestSuite(ComplexColumnTest.class);
            
            testsToRunInSeries.addTestSuite(QueryDBTest.class);
            

            // The copy query, delete query group and delete query command tests are the last
            // query-related classes sent to the series group.
            testsToRunInSeries.addTestSuite(CopyQueryCommandTest.class);
            testsToRunInSeries.addTestSuite(DeleteQueryGroupTest.class);
            testsToRunInSeries.addTestSuite(DeleteQueryTest.class);

            // The sexp operator tests in this block are direct entries, mixed with column and
            // table helpers from other packages.
            suite.addTestSuite(SexpNotBetweenTest.class);
            suite.addTestSuite(SexpNotInIPv6SubnetTest.class);
            suite.addTestSuite(SexpNotTest.class);
            suite.addTestSuite(SexpOrderTest.class);
            suite.addTestSuite(SexpNegationOperatorTest.class);
            suite.addTestSuite(ColumnBaseTest.class);
            // Written fully qualified because the simple name TableUtilTest is already bound by
            // the import to the ui.util class. This line selects the query.table class instead.
            suite.addTestSuite(com.zenrivio.orion.core.query.table.TableUtilTest.class);
            suite.addTestSuite(IPv6CidrDisplayTypeTest.class);
            suite.addTestSuite(AbstractTableActionTest.class);
            // The abstract query factory, one-to-many subselect, condition URI and column
            // replacement tests run directly.
            suite.addTestSuite(AbstractQueryFactoryTest.class);
            suite.addTestSuite(SexpOneToManySubselectTest.class);
            suite.addTestSuite(OrionQueryConditionURITest.class);
            suite.addTestSuite(ReplaceColumnTest.class);
            
            // The query item chooser and the in-memory property type registry tests are direct.
            suite.addTestSuite(QueryItemChooserProviderTest.class);
            suite.addTestSuite(MemoryPropertyTypeRegistryTest.class);
            suite.addTestSuite(DefaultOperationsTest.class);
            suite.addTestSuite(SexpSerializerTest.class);

            // The per-operator sexp tests from the property test through SexpNotMatchAnyTest are
            // all direct.
            suite.addTestSuite(SexpPropTest.class);
            suite.addTestSuite(SexpAndTest.class);
            suite.addTestSuite(SexpAggSumTest.class);
            suite.addTestSuite(SexpOrTest.class);
            suite.addTestSuite(SexpInTest.class);
            suite.addTestSuite(SexpBeforeNowTest.class);
            suite.addTestSuite(SexpBetweenTest.class);
            suite.addTestSuite(SexpIpv4Test.class);
            suite.addTestSuite(SexpIpv6Test.class);
            suite.addTestSuite(SexpNegationOperatorTest.class);
            suite.addTestSuite(SexpInSubnetTest.class);
            suite.addTestSuite(SexpNotInSubnetTest.class);
            suite.addTestSuite(SexpInIPv6SubnetTest.class);
            suite.addTestSuite(SexpNotMatchAnyTest.class);
            
            // display
            suite.addTestSuite(BooleanDTTest.class);
            // The boolean, integer, text, IP, duration and number display type tests run directly
            // in this block.
            suite.addTestSuite(IntegerDTTest.class);
            suite.addTestSuite(TextDTTest.class);
            suite.addTestSuite(IPv4DisplayTypeTest.class);
            suite.addTestSuite(IPv6DisplayTypeTest.class);
            suite.addTestSuite(IPv4RangeDisplayTypeTest.class);
            suite.addTestSuite(DurationDisplayTypeTest.class);
            suite.addTestSuite(NumberDTActionTest.class);
            suite.addTestSuite(LoadDisplayTypeActionTest.class);
            
            // The list data source adapter, product name resolver and extension extraction,
            // properties and category tests are direct.
            suite.addTestSuite(ListDataSourceAdapterTest.class);
            suite.addTestSuite(QueryGroupProductNameResolverTest.class);
            suite.addTestSuite(ExtensionExtractorTest.class);
            suite.addTestSuite(ExtensionPropertiesTest.class);
            suite.addTestSuite(ExtensionCategoryUtilTest.class);
            suite.addTestSuite(UIActionGroupResolverExtensionPointTest.class);
            suite.addTestSuite(TabImageUrlResolverExtensionPointTest.class);

            // The install script and version utility tests run directly.
            suite.addTestSuite(InstallScriptImplTest.class);
            suite.addTestSuite(VersionUtilTest.class);

            // ExtensionUniqueNameGeneratorTest is the last direct entry before the extension model
            // tests are diverted.
            suite.addTestSuite(ExtensionUniqueNameGeneratorTest.class);
            
            // CustomTaskTest and ExtensionTest go to the series group unconditionally.
            testsToRunInSeries.addTestSuite(CustomTaskTest.class);
            testsToRunInSeries.addTestSuite(ExtensionTest.class);

            // the installer tests only run when build.cm is explicitly "false"
            if ("false".equals(System.getProperties().getProperty("build.cm"))) {
                // Passing -Dbuild.cm=false to the JVM adds this class. Because the string literal
                // is the receiver of equals, an unset property (null) simply compares false, and
                // so does any other spelling such as FALSE or no.
                testsToRunInSeries.addTestSuite(ExtensionInstallerTest.class);
            }
            // Registered directly whatever build.cm holds.
            suite.addTestSuite(ExtensionSignatureTest.class);

            suite.addTestSuite(PackageContextTest.class);

            // The e-mail address, SMTP location, e-mail service and Spring mail builder tests run
            // directly, in this order.
            suite.addTestSuite(EmailAddressTest.class);
            suite.addTestSuite(SmtpServerLocationTest.class);
            suite.addTestSuite(AbstractConfigurableEmailServiceTest.class);
            suite.addTestSuite(EmailServiceConfigTest.class);
            suite.addTestSuite(DefaultEmailServiceTest.class);
            suite.addTestSuite(MimeMessageBuilderTest.class);
            suite.addTestSuite(JavaMailSenderBuilderTest.class);

            // Both contact mapper tests go to the series group. The address book data source and
            // contact UI tests after them are direct.
            testsToRunInSeries.addTestSuite(ContactMapperTest.class);
            
            testsToRunInSeries.addTestSuite(MapperAddressBookTest.class);
            // The contact UI actions run in their lifecycle order: start new, add, edit, remove,
            // update.
            suite.addTestSuite(AddressBookDatasourceTest.class);
            suite.addTestSuite(StartNewContactTest.class);
            suite.addTestSuite(AddContactTest.class);
            suite.addTestSuite(EditContactTest.class);
            suite.addTestSuite(RemoveContactsTest.class);
            suite.addTestSuite(UpdateContactTest.class);
            suite.addTestSuite(AddressBookRoleTest.class);

            suite.addTestSuite(ContactInfoComparatorTest.class);
            suite.addTestSuite(ContactPickerActionTest.class);

            // The detail page, detail state and registered-type detail action tests are direct,
            // followed by the URL tests.
            suite.addTestSuite(DetailPageTest.class);
            suite.addTestSuite(DetailStateTest.class);
            suite.addTestSuite(ShowRegisteredTypeDetailsActionTest.class);
            suite.addTestSuite(WebAppUrlTest.class);
            suite.addTestSuite(ImmutableWebAppUrlTest.class);
            suite.addTestSuite(PublicURLTest.class);

            // The detail page extension registration, registered type service and nameable
            // comparator tests are direct.
            suite.addTestSuite(RegisteredTypeDetailPageExtensionRegistrationTest.class);

            suite.addTestSuite(DefaultRegisteredTypeServiceTest.class);

            suite.addTestSuite(NameableComparatorTest.class);
            
            // OrionLoginModuleTest is diverted, while the class loader and single sign-on registry
            // tests after it run directly.
            testsToRunInSeries.addTestSuite(OrionLoginModuleTest.class);

            suite.addTestSuite(OrionClassLoaderTest.class);
            suite.addTestSuite(SingleSignOnRegistryTest.class);
            // Only the database-backed server properties test is diverted. Its in-memory
            // counterpart and the server environment test run directly.
            testsToRunInSeries.addTestSuite(DatabaseOrionServerPropertiesServiceTest.class);
            suite.addTestSuite(MemoryOrionServerPropertiesServiceTest.class);
            suite.addTestSuite(ServerEnvironmentServiceTest.class);
            
            // JdbcTransactionTest is appended to the series group after
            // DatabaseOrionServerPropertiesServiceTest.
            testsToRunInSeries.addTestSuite(JdbcTransactionTest.class);
            
            // ui.js.json
            suite.addTestSuite(CharSequenceValueBuilderTest.class);
            // The JSON value builder and JsonBuilder tests are direct.
            suite.addTestSuite(ClassValueBuilderTest.class);
            suite.addTestSuite(JsonBuilderTest.class);
            
            
            // The JSP tag tests, including the core content and HTML style tags, run directly.
            suite.addTestSuite(ImportConstanstsTagTest.class);
            suite.addTestSuite(AuthorizeTagTest.class);
            suite.addTestSuite(ContentTest.class);
            suite.addTestSuite(PropertyListTagTest.class);
            suite.addTestSuite(StyleTagTest.class);

            // CriteriaBuilderUtilTest is grouped with the tag tests and registered directly.
            suite.addTestSuite(CriteriaBuilderUtilTest.class);

            // The Ant object, reference and named object type tests are direct.
            suite.addTestSuite(AntObjectTest.class);
            suite.addTestSuite(AntReferenceTest.class);

            suite.addTestSuite(NamedAntObjectTest.class);

            // The query and query group config tasks go to the series group, followed by the
            // property bundle, get-string, dashboard config and execute-command task tests.
            testsToRunInSeries.addTestSuite(QueryConfigTest.class);
            testsToRunInSeries.addTestSuite(QueryGroupConfigTest.class);

            testsToRunInSeries.addTestSuite(AntPropertyBundleTest.class);

            testsToRunInSeries.addTestSuite(GetStringTaskTest.class);

            testsToRunInSeries.addTestSuite(DashboardConfigTest.class);

            testsToRunInSeries.addTestSuite(ExecuteCommandTaskTest.class);
            
            // TaskGlobalsTest runs directly, unlike the other task tests around it.
            suite.addTestSuite(TaskGlobalsTest.class);
            
            // BaseContextTest is the final direct entry. Anything added to suite after the next
            // line would run after the wrapped group instead of before it.
            suite.addTestSuite(BaseContextTest.class);

            
            // Called only after every testsToRunInSeries addition in this method. The returned
            // Test is the one place those classes enter the top-level suite, so dropping this line
            // leaves them unrun.
            suite.addTest(DatabaseTestSuite.suite(testsToRunInSeries, new DatabaseTestSetup()));
        }
        catch (Throwable e) {
            // The trace goes to standard error, after the loading message already sent to standard
            // output.
            e.printStackTrace();
            // Returns null rather than the partly filled suite, so whatever had been registered
            // before the failure is dropped.
            return null;
        }
        // Reached only when every registration and the final wrap completed without throwing.
        return suite;

    }

}
