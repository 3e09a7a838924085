-- Parents and school: leave, profiles, transport, fee pages, calendar, contact, gallery, opinion poll.
-- Dates are set relative to the day the database is loaded, so every screen has current rows.

-- Leaves a parent applied for a child. Status APPROVED/REJECTED/PENDING or '' (not yet seen);
-- Url is the uploaded attachment ('' when none).
CREATE TABLE leave_request(LeaveId INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, ParentId VARCHAR, StudentCode VARCHAR,
  ClassId VARCHAR, StartDate DATE, EndDate DATE, Reason VARCHAR, Status VARCHAR, Reply VARCHAR, Url VARCHAR);
INSERT INTO leave_request(ClientId, ParentId, StudentCode, ClassId, StartDate, EndDate, Reason, Status, Reply, Url) VALUES
 ('4', 'P100', 'S001', '1', DATEADD('DAY', -20, CURRENT_DATE), DATEADD('DAY', -18, CURRENT_DATE), 'Fever', 'APPROVED', 'Get well soon', 'https://www.school-portal.example/Uploads/Leave/medical-certificate.pdf'),
 ('4', 'P100', 'S002', '2', DATEADD('DAY', 5, CURRENT_DATE), DATEADD('DAY', 6, CURRENT_DATE), 'Family wedding', 'PENDING', '', ''),
 ('4', 'P200', 'S004', '1', DATEADD('DAY', -9, CURRENT_DATE), DATEADD('DAY', -9, CURRENT_DATE), 'Dentist appointment', 'REJECTED', 'Exam day', ''),
 ('4', 'P200', 'S004', '1', DATEADD('DAY', 12, CURRENT_DATE), DATEADD('DAY', 13, CURRENT_DATE), 'Travel', '', '', '');

-- The page a parent attaches a leave's file on (the app appends LeaveId=...&userid=...).
CREATE TABLE leave_setting(ClientId VARCHAR PRIMARY KEY, UploadUrl VARCHAR);
INSERT INTO leave_setting VALUES ('4', 'https://www.school-portal.example/ProgramFiles/Leave/UploadLeaveAttachment.aspx?');

-- Exams of each class, checked against the dates of a new leave.
CREATE TABLE exam_date(ClientId VARCHAR, ClassId VARCHAR, ExaminationName VARCHAR, Subject VARCHAR, ExamDate DATE);
INSERT INTO exam_date VALUES
 ('4', '1', 'Unit Test 2', 'Mathematics', DATEADD('DAY', 10, CURRENT_DATE)),
 ('4', '1', 'Unit Test 2', 'Science', DATEADD('DAY', 11, CURRENT_DATE)),
 ('4', '2', 'Unit Test 2', 'English', DATEADD('DAY', 10, CURRENT_DATE)),
 ('4', '3', 'Pre-Board', 'Physics', DATEADD('DAY', 15, CURRENT_DATE));

-- A parent's occupation and spouse, shown on the parent's own profile.
CREATE TABLE parent_detail(CommMemId VARCHAR PRIMARY KEY, Occupation VARCHAR, SpouseName VARCHAR, SpouseMobileNo VARCHAR,
  SpouseEMail VARCHAR, SpouseAddress VARCHAR, SpouseQualification VARCHAR, SpouseOccupation VARCHAR, SpouseDesignation VARCHAR);
INSERT INTO parent_detail VALUES
 ('P100', 'Service', 'Sita Kumar', '9000000012', 'sita.kumar@mail.example', '4 Hill Street', 'M.Com.', 'Service', 'Bank Officer'),
 ('P200', 'Teaching', 'Mohan Iyer', '9000000013', 'mohan.iyer@mail.example', '9 River Lane', 'B.E.', 'Engineer', 'Site Engineer');

-- Bus routes, their stops in order, and which stop each passenger (student or staff) uses.
CREATE TABLE bus_route(ClientId VARCHAR, RouteId VARCHAR, RouteName VARCHAR, BusNo VARCHAR);
INSERT INTO bus_route VALUES ('4', '1', 'Route 1', 'KA-01-1234'), ('4', '2', 'Route 2', 'KA-01-5678');
CREATE TABLE bus_stop(ClientId VARCHAR, RouteId VARCHAR, StopNo INT, Area VARCHAR, PickingDropPoint VARCHAR, PickingTime VARCHAR, DropTime VARCHAR);
INSERT INTO bus_stop VALUES
 ('4', '1', 1, 'Hill Street', 'Hill Street Bus Stand', '07:10 AM', '02:50 PM'),
 ('4', '1', 2, 'Lake Road', 'Lake Road Circle', '07:25 AM', '02:35 PM'),
 ('4', '2', 1, 'River Lane', 'River Lane Temple', '07:05 AM', '02:55 PM'),
 ('4', '2', 2, 'Park Avenue', 'Park Avenue Gate', '07:20 AM', '02:40 PM'),
 ('4', '2', 3, 'Station Road', 'Railway Station', '07:35 AM', '02:25 PM');
CREATE TABLE bus_passenger(ClientId VARCHAR, CommMemId VARCHAR, RouteId VARCHAR, StopNo INT);
INSERT INTO bus_passenger VALUES ('4', 'S001', '1', 1), ('4', 'S002', '1', 1), ('4', 'S003', '2', 2), ('4', 'S004', '2', 1),
 ('4', 'EMP081', '2', 3);

-- Addresses of the online fee pages (the app appends the student code).
CREATE TABLE fee_url(ClientId VARCHAR, FeeType VARCHAR, FeeUrl VARCHAR);
INSERT INTO fee_url VALUES
 ('4', 'OF', 'https://fee-portal.example/Fee/OnlineFee.aspx?Type=OF&sampid='),
 ('4', 'AF', 'https://fee-portal.example/Fee/ActivityFee.aspx?Type=AF&sampid='),
 ('4', 'BS', 'https://fee-portal.example/Fee/BookSales.aspx?Type=BS&sampid='),
 ('4', 'DC', 'https://fee-portal.example/Fee/DebitCard.aspx?Type=DC&sampid=');

-- School calendar: events in the previous, the current and the next month.
CREATE TABLE calendar_event(ClientId VARCHAR, EventDate DATE, Category VARCHAR, Description VARCHAR, Color VARCHAR);
INSERT INTO calendar_event VALUES
 ('4', DATEADD('DAY', -17, CAST(DATE_TRUNC('MONTH', CURRENT_DATE) AS DATE)), 'Event', 'Science Fair', '#3F51B5'),
 ('4', DATEADD('DAY', 4, CAST(DATE_TRUNC('MONTH', CURRENT_DATE) AS DATE)), 'Sports', 'Inter-house Athletics', '#4CAF50'),
 ('4', DATEADD('DAY', 19, CAST(DATE_TRUNC('MONTH', CURRENT_DATE) AS DATE)), 'Meeting', 'Parent Teacher Meeting', '#FF9800'),
 ('4', DATEADD('DAY', 40, CAST(DATE_TRUNC('MONTH', CURRENT_DATE) AS DATE)), 'Event', 'Annual Day', '#E91E63'),
 ('4', DATEADD('DAY', 45, CAST(DATE_TRUNC('MONTH', CURRENT_DATE) AS DATE)), 'Holiday', 'Founders Day', '#F44336');

-- Contact Us and Location Map: the school's address and position, then its numbers and addresses
-- (Kind Phone, Fax or Email) in display order.
CREATE TABLE school_contact(ClientId VARCHAR PRIMARY KEY, Name VARCHAR, FullAddress VARCHAR, Latitude VARCHAR, Longitude VARCHAR);
INSERT INTO school_contact VALUES ('4', 'Green Valley School', '1 School Lane, Green Valley, Bengaluru 560001', '12.9716', '77.5946');
CREATE TABLE school_contact_item(ClientId VARCHAR, Kind VARCHAR, SortNo INT, DisplayValue VARCHAR, Val VARCHAR);
INSERT INTO school_contact_item VALUES
 ('4', 'Phone', 1, 'Reception', '08022220001'),
 ('4', 'Phone', 2, 'Transport Office', '08022220002'),
 ('4', 'Fax', 1, 'Office Fax', '08022220009'),
 ('4', 'Email', 1, 'Principal', 'principal@gvs.example'),
 ('4', 'Email', 2, 'Admissions', 'Admissions: admissions@gvs.example');

-- Photo gallery: categories per session ('000' is a category known by its name only), the
-- sub-categories (key words) of each, and their photos.
CREATE TABLE gallery_category(CatKey INT PRIMARY KEY, ClientId VARCHAR, SessionYear VARCHAR, Wing VARCHAR, CategoryID VARCHAR, Category VARCHAR);
INSERT INTO gallery_category VALUES
 (1, '4', '2026-2027', '', 'C1', 'Events'),
 (2, '4', '2026-2027', '', 'C2', 'Sports'),
 (3, '4', '2026-2027', '', '000', 'Annual Day'),
 (4, '4', '2025-2026', '', 'C1', 'Events');
CREATE TABLE gallery_keyword(KeyWordId VARCHAR PRIMARY KEY, CatKey INT, KeyWord VARCHAR);
INSERT INTO gallery_keyword VALUES
 ('K1', 1, 'Science Fair'), ('K2', 1, 'Independence Day'), ('K3', 2, 'Athletics Meet'),
 ('K4', 3, 'Dance Performance'), ('K5', 3, 'Prize Distribution'), ('K6', 4, 'Farewell');
CREATE TABLE gallery_photo(ImageId VARCHAR PRIMARY KEY, KeyWordId VARCHAR, SubjectImageName VARCHAR, FileName VARCHAR);
INSERT INTO gallery_photo VALUES
 ('1', 'K1', 'Robot model', 'science-1.png'), ('2', 'K1', 'Volcano model', 'science-2.png'),
 ('3', 'K2', 'Flag hoisting', 'independence-1.png'), ('4', 'K3', 'Relay race', 'athletics-1.png'),
 ('5', 'K3', 'Long jump', 'athletics-2.png'), ('6', 'K4', 'Folk dance', 'dance-1.png'),
 ('7', 'K5', 'Toppers', 'prize-1.png'), ('8', 'K6', 'Class of 2026', 'farewell-1.png');

-- Opinion poll: open questions, their options in order, and the votes cast.
CREATE TABLE poll_question(ClientId VARCHAR, QuestionId VARCHAR PRIMARY KEY, QuestionName VARCHAR, IsOpen BOOLEAN);
INSERT INTO poll_question VALUES
 ('4', 'Q1', 'Should the school start a robotics club?', TRUE),
 ('4', 'Q2', 'Which time suits you for the annual day?', TRUE),
 ('4', 'Q3', 'Was the summer camp useful?', FALSE);
CREATE TABLE poll_option(QuestionId VARCHAR, OptionNo INT, OptionText VARCHAR);
INSERT INTO poll_option VALUES ('Q1', 1, 'Yes'), ('Q1', 2, 'No'), ('Q1', 3, 'Maybe'),
 ('Q2', 1, 'Morning'), ('Q2', 2, 'Evening'), ('Q3', 1, 'Yes'), ('Q3', 2, 'No');
CREATE TABLE poll_vote(ClientId VARCHAR, QuestionId VARCHAR, MemberId VARCHAR, OptionText VARCHAR, Technology VARCHAR,
  PRIMARY KEY (QuestionId, MemberId));
INSERT INTO poll_vote VALUES ('4', 'Q1', 'P200', 'Yes', 'Android'), ('4', 'Q1', 'S003', 'Yes', 'Android'),
 ('4', 'Q1', 'EMP081', 'No', 'Android'), ('4', 'Q2', 'P100', 'Evening', 'Android'), ('4', 'Q2', 'EMP075', 'Morning', 'Android');
