-- Orion core database schema (SQL Server). Batches are separated by lines holding only GO.
-- Column names, order and lengths follow the DatabaseMapper of each table; Id/AutoId columns
-- are the identity (auto) ids. Seed rows: schema version 117, the admin user (1, whose AuthURI
-- the install's update-admin task sets), the system user (2) and the Default query group (1).

CREATE TABLE [OrionConfiguration] (
   [SchemaVersion] INT NOT NULL
)
GO
INSERT INTO [OrionConfiguration] ([SchemaVersion]) VALUES (117)
GO

CREATE TABLE [OrionComponentSchemaVersions] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [Component] NVARCHAR(256) NOT NULL UNIQUE,
   [SchemaVersion] INT NOT NULL
)
GO

CREATE TABLE [OrionUsers] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [Name] NVARCHAR(100) NOT NULL UNIQUE,
   [AuthURI] NVARCHAR(3000) NOT NULL,
   [Admin] BIT NOT NULL DEFAULT 0,
   [Disabled] BIT NOT NULL DEFAULT 0,
   [Visible] BIT NOT NULL DEFAULT 1,
   [Interactive] BIT NOT NULL DEFAULT 1,
   [Removable] BIT NOT NULL DEFAULT 1,
   [Editable] BIT NOT NULL DEFAULT 1,
   [FullName] NVARCHAR(150) NULL,
   [Email] NVARCHAR(200) NULL,
   [PhoneNumber] NVARCHAR(50) NULL,
   [Notes] NVARCHAR(500) NULL
)
GO
SET IDENTITY_INSERT [OrionUsers] ON
INSERT INTO [OrionUsers] ([Id], [Name], [AuthURI], [Admin], [Disabled], [Visible], [Interactive],
   [Removable], [Editable]) VALUES (1, N'admin', N'auth:pwd', 1, 0, 1, 1, 0, 1),
   (2, N'system', N'auth:pwd', 1, 0, 0, 0, 0, 0)
SET IDENTITY_INSERT [OrionUsers] OFF
GO

CREATE TABLE [OrionGroups] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [Name] NVARCHAR(256) NOT NULL UNIQUE,
   [Visible] BIT NOT NULL DEFAULT 1
)
GO

CREATE TABLE [OrionGroupMemberships] (
   [UserId] INT NOT NULL,
   [GroupId] INT NOT NULL,
   PRIMARY KEY ([UserId], [GroupId])
)
GO

CREATE TABLE [OrionRoles] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [Prefix] NVARCHAR(128) NOT NULL,
   [GroupId] INT NOT NULL,
   [RoleURI] NVARCHAR(MAX) NOT NULL
)
GO

CREATE TABLE [OrionContacts] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [FirstName] NVARCHAR(65) NULL,
   [LastName] NVARCHAR(65) NULL,
   [DefaultEmailAddress] NVARCHAR(320) NULL
)
GO

CREATE TABLE [OrionAuditLog] (
   [AutoId] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [UserId] INT NULL,
   [UserName] NVARCHAR(256) NULL,
   [Priority] INT NULL,
   [CmdName] NVARCHAR(256) NULL,
   [Message] NVARCHAR(2048) NULL,
   [Success] BIT NULL,
   [StartTime] DATETIME NULL,
   [EndTime] DATETIME NULL,
   [RemoteAddress] NVARCHAR(256) NULL
)
GO
CREATE INDEX [IX_OrionAuditLog_EndTime] ON [OrionAuditLog] ([EndTime])
GO

CREATE TABLE [OrionServerProperties] (
   [Key] NVARCHAR(255) NOT NULL PRIMARY KEY,
   [Value] NVARCHAR(MAX) NULL
)
GO

CREATE TABLE [OrionPersonalPreferences] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [UserId] INT NOT NULL,
   [Name] NVARCHAR(256) NOT NULL,
   [Value] NVARCHAR(3750) NULL,
   UNIQUE ([UserId], [Name])
)
GO

CREATE TABLE [OrionTableDisplayPreferences] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [TableID] NVARCHAR(512) NOT NULL,
   [UserID] INT NOT NULL,
   [Columns] NVARCHAR(2048) NULL,
   UNIQUE ([UserID], [TableID])
)
GO

-- read with select *: the column order is the mapper's
CREATE TABLE [OrionDashboardPage] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [OwnerId] INT NULL,
   [Name] NVARCHAR(250) NULL,
   [Elements] NVARCHAR(3000) NULL,
   [LayoutId] NVARCHAR(128) NULL,
   [CreatedBy] NVARCHAR(100) NULL,
   [CreatedOn] DATETIME NULL,
   [ModifiedBy] NVARCHAR(100) NULL,
   [ModifiedOn] DATETIME NULL
)
GO

CREATE TABLE [OrionQueryGroups] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [UniqueKey] NVARCHAR(32) NULL,
   [Name] NVARCHAR(250) NOT NULL,
   [Product] NVARCHAR(32) NULL,
   [Permissioned] BIT NOT NULL DEFAULT 0,
   [UserId] INT NULL
)
GO
SET IDENTITY_INSERT [OrionQueryGroups] ON
INSERT INTO [OrionQueryGroups] ([Id], [Name], [Permissioned]) VALUES (1, N'Default', 0)
SET IDENTITY_INSERT [OrionQueryGroups] OFF
GO

CREATE TABLE [OrionQueryGroupMemberships] (
   [QueryGroupId] INT NOT NULL,
   [OrionGroupId] INT NOT NULL
)
GO

CREATE TABLE [OrionQuery] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [UniqueKey] NVARCHAR(32) NULL,
   -- A group takes its queries with it when it is deleted.
   [GroupId] INT NULL REFERENCES [OrionQueryGroups] ([Id]) ON DELETE CASCADE,
   [Name] NVARCHAR(250) NULL,
   [Description] NVARCHAR(1000) NULL,
   [CreatedBy] NVARCHAR(250) NULL,
   [CreatedOn] DATETIME NULL,
   [ModifiedBy] NVARCHAR(250) NULL,
   [ModifiedOn] DATETIME NULL,
   [Target] NVARCHAR(128) NULL,
   [TableURI] NTEXT NULL,
   [ConditionURI] NTEXT NULL,
   [SummaryURI] NTEXT NULL
)
GO
-- UniqueKey is unique where it is set; DefaultOrionQueryService looks for this message
CREATE TRIGGER [OrionQueryUniqueKey] ON [OrionQuery] FOR INSERT, UPDATE AS
IF EXISTS (SELECT [UniqueKey] FROM [OrionQuery] WHERE [UniqueKey] IS NOT NULL
      GROUP BY [UniqueKey] HAVING COUNT(*) > 1)
BEGIN
   RAISERROR ('Cannot have duplicate UniqueKey values in OrionQuery', 16, 1)
   ROLLBACK TRANSACTION
END
GO

CREATE TABLE [OrionExtensions] (
   [Id] INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
   [Name] NVARCHAR(256) NOT NULL UNIQUE,
   [Version] NVARCHAR(32) NULL,
   [Dependencies] NVARCHAR(1024) NULL,
   [UserId] INT NULL,
   [UserName] NVARCHAR(256) NULL,
   [InstallTime] DATETIME NULL,
   [Status] INT NULL,
   [InstallLog] NVARCHAR(2048) NULL,
   [SignedBy] NVARCHAR(50) NULL,
   [Detail] NVARCHAR(2048) NULL,
   [Category] NVARCHAR(1024) NULL,
   [SystemExtension] BIT NULL
)
GO

-- the rows of OrionExtensions as they were before an upgrade (the downgrade task reads Version)
CREATE TABLE [dbo].[OrionExtensionsBackup] (
   [Id] INT NOT NULL,
   [Name] NVARCHAR(256) NOT NULL,
   [Version] NVARCHAR(32) NULL,
   [Dependencies] NVARCHAR(1024) NULL,
   [UserId] INT NULL,
   [UserName] NVARCHAR(256) NULL,
   [InstallTime] DATETIME NULL,
   [Status] INT NULL,
   [InstallLog] NVARCHAR(2048) NULL,
   [SignedBy] NVARCHAR(50) NULL,
   [Detail] NVARCHAR(2048) NULL,
   [Category] NVARCHAR(1024) NULL,
   [SystemExtension] BIT NULL
)
GO
