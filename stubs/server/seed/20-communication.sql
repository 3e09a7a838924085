-- Communication: messages between members, their recipients' inboxes, attachments, and the lists the
-- composer and the user search offer. An inbox is keyed by member code: a member's CommMemId, or for
-- a parent with two or more children each child's StudentCode (as the app asks for it).
CREATE TABLE comm_message(MId INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, SenderId VARCHAR, Subject VARCHAR,
  Body VARCHAR, FlashDate DATE, ExpiryDate DATE, Category VARCHAR, ReplyMsgId VARCHAR, AttachId VARCHAR);
-- Unread is true until the recipient opens the message.
CREATE TABLE comm_recipient(MId INT, MemberCode VARCHAR, Unread BOOLEAN);
-- Files by attachment id; the upload page (or a reply's own files) adds them.
CREATE TABLE comm_attachment(AttachId VARCHAR, UserId VARCHAR, FilePath VARCHAR, FileName VARCHAR);
CREATE SEQUENCE comm_attach_seq START WITH 5001;

INSERT INTO comm_message(ClientId, SenderId, Subject, Body, FlashDate, ExpiryDate, Category, ReplyMsgId, AttachId) VALUES
 ('4', 'ADM001', 'Annual Day rehearsal', '<p>Rehearsals start at 2 pm in the main hall. The schedule is attached.</p>',
  DATEADD(DAY, -6, CURRENT_DATE), DATEADD(DAY, 24, CURRENT_DATE), 'Community', NULL, '4001'),
 ('4', 'EMP075', 'Science project for V-A', '<p>Please help your ward collect leaves for the science project.</p>',
  DATEADD(DAY, -5, CURRENT_DATE), DATEADD(DAY, 25, CURRENT_DATE), 'Community', NULL, NULL),
 ('4', 'ADM001', 'Fee reminder', '<p>The second term fee is due by the end of the month.</p>',
  DATEADD(DAY, -4, CURRENT_DATE), DATEADD(DAY, 26, CURRENT_DATE), 'Community', NULL, NULL),
 ('4', 'EMP081', 'English essay competition', '<p>Entries for the essay competition close on Friday.</p>',
  DATEADD(DAY, -3, CURRENT_DATE), DATEADD(DAY, 27, CURRENT_DATE), 'Individual', NULL, '4002'),
 ('4', 'STF010', 'Library books return', '<p>Please return borrowed library books before the holidays.</p>',
  DATEADD(DAY, -2, CURRENT_DATE), DATEADD(DAY, 28, CURRENT_DATE), 'Community', NULL, NULL),
 ('4', 'P200', 'Leave for Isha', '<p>Isha will be away on Monday for a family function.</p>',
  DATEADD(DAY, -1, CURRENT_DATE), DATEADD(DAY, 29, CURRENT_DATE), 'Individual', NULL, NULL),
 ('4', 'EMP075', 'Lab equipment order', '<p>Please order two new microscopes for the science lab.</p>',
  DATEADD(DAY, -1, CURRENT_DATE), DATEADD(DAY, 29, CURRENT_DATE), 'Individual', NULL, NULL),
 ('4', 'ADM001', 'Last term timetable', '<p>This notice has expired.</p>',
  DATEADD(DAY, -60, CURRENT_DATE), DATEADD(DAY, -30, CURRENT_DATE), 'Community', NULL, NULL);

INSERT INTO comm_recipient VALUES
 (1, 'EMP075', FALSE), (1, 'EMP081', TRUE), (1, 'STF010', TRUE),
 (2, 'S001', TRUE), (2, 'P200', FALSE),
 (3, 'S001', FALSE), (3, 'S002', TRUE), (3, 'P200', TRUE), (3, 'S003', TRUE),
 (4, 'S003', FALSE), (4, 'S002', TRUE), (4, 'ADM001', TRUE),
 (5, 'ADM001', FALSE), (5, 'EMP075', TRUE), (5, 'EMP081', FALSE), (5, 'S003', TRUE),
 (6, 'EMP075', TRUE),
 (7, 'STF010', TRUE),
 (8, 'EMP075', TRUE), (8, 'P200', TRUE);

INSERT INTO comm_attachment VALUES
 ('4001', 'admin@gvs', 'https://files.school-portal.example/Communication/4001/rehearsal-schedule.pdf', 'rehearsal-schedule.pdf'),
 ('4001', 'admin@gvs', 'https://files.school-portal.example/Communication/4001/hall-plan.jpg', 'hall-plan.jpg'),
 ('4002', 'EMP081', 'https://files.school-portal.example/Communication/4002/essay-topics.docx', 'essay-topics.docx');

-- Who teaches what where: the by-roll-number classes of a faculty and the user search by subject.
CREATE TABLE comm_subject(SubjectId VARCHAR PRIMARY KEY, SubjectName VARCHAR);
INSERT INTO comm_subject VALUES ('1', 'Science'), ('2', 'English'), ('3', 'Mathematics');
CREATE TABLE comm_teaching(FacultyId VARCHAR, ClassId VARCHAR, SubjectId VARCHAR);
INSERT INTO comm_teaching VALUES ('EMP075', '1', '1'), ('EMP075', '2', '1'), ('EMP081', '2', '2'), ('EMP081', '3', '2');

-- The user search's two dropdowns: label shown and value sent, in order.
CREATE TABLE comm_search_basis(Ord INT, SearchName VARCHAR, SearchType VARCHAR);
INSERT INTO comm_search_basis VALUES (1, 'Name', 'Name'), (2, 'User Id', 'UserId'), (3, 'Admission No', 'AdmissionNo');
CREATE TABLE comm_member_type(Ord INT, MemberName VARCHAR, MemberType VARCHAR);
INSERT INTO comm_member_type VALUES (1, 'Student', 'Student'), (2, 'Parent', 'Parent'), (3, 'Faculty', 'Faculty'),
 (4, 'Office Staff', 'Staff'), (5, 'Administrator', 'Admin');
