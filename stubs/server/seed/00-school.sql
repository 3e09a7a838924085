-- The school, its classes, members and students: the tables every module reads.
CREATE TABLE school(ClientId VARCHAR PRIMARY KEY, SchoolName VARCHAR, WeekStartDay VARCHAR, WeekEnd1 VARCHAR,
  WeekEnd2 VARCHAR, WeekEnd3 VARCHAR, PType VARCHAR, Session VARCHAR, URL VARCHAR, CompressImageGallery VARCHAR);
INSERT INTO school VALUES ('4', 'Green Valley School', 'Sunday', 'Friday', 'Saturday', '', 'net', '2026-2027', '', '1');

CREATE TABLE class(ClassId VARCHAR PRIMARY KEY, ClassSectionId VARCHAR, ClassName VARCHAR, Section VARCHAR, ClassTeacherId VARCHAR);
INSERT INTO class VALUES ('1', '11', 'CLASS V A', 'A', 'EMP075'), ('2', '21', 'CLASS VI B', 'B', NULL), ('3', '31', 'CLASS XI A', 'A', NULL);

-- MemType is the member category; Admin "1" marks an administrator. CommMemId is the member's id.
CREATE TABLE member(UserId VARCHAR PRIMARY KEY, Password VARCHAR, ClientId VARCHAR, CommMemId VARCHAR, MemType VARCHAR,
  FirstName VARCHAR, LastName VARCHAR, Mobile VARCHAR, Email VARCHAR, Admin VARCHAR, FeeStatus VARCHAR, RowGuid VARCHAR,
  Gender VARCHAR, DOB DATE, Address VARCHAR, Qualification VARCHAR, Designation VARCHAR, DateOfJoin VARCHAR);
INSERT INTO member VALUES
 ('admin@gvs', 'admin123', '4', 'ADM001', 'Admin', 'Asha', 'Rao', '9000000001', 'asha.rao@gvs.example', '1', '', 'a1b2-0001', 'Female', DATE '1975-03-12', '12 Lake Road', 'M.Ed.', 'Principal', '01-06-2005'),
 ('parent.kumar@gvs', 'parent123', '4', 'P100', 'Parent', 'Ravi', 'Kumar', '9000000002', 'ravi.kumar@mail.example', '0', 'Paid', 'a1b2-0002', 'Male', DATE '1980-07-01', '4 Hill Street', 'B.Com.', 'Accountant', ''),
 ('parent.iyer@gvs', 'parent456', '4', 'P200', 'Parent', 'Lata', 'Iyer', '9000000003', 'lata.iyer@mail.example', '0', 'Due', 'a1b2-0003', 'Female', DATE '1983-02-20', '9 River Lane', 'M.A.', 'Teacher', ''),
 ('kabir@gvs', 'student123', '4', 'S003', 'Student', 'Kabir', 'Shah', '9000000004', 'kabir@gvs.example', '0', 'Paid', 'a1b2-0004', 'Male', DATE '2010-11-05', '22 Park Avenue', '', '', ''),
 ('EMP075', 'teacher123', '4', 'EMP075', 'Faculty', 'Neha', 'Verma', '9000000005', 'neha.verma@gvs.example', '0', '', 'a1b2-0005', 'Female', DATE '1988-12-17', '3 College Road', 'M.Sc.', 'TGT Science', '15-07-2015'),
 ('EMP081', 'teacher456', '4', 'EMP081', 'Faculty', 'Arun', 'Das', '9000000006', 'arun.das@gvs.example', '0', '', 'a1b2-0006', 'Male', DATE '1985-04-09', '7 Station Road', 'M.A.', 'PGT English', '01-04-2012'),
 ('office@gvs', 'office123', '4', 'STF010', 'Staff', 'Meena', 'Joshi', '9000000007', 'meena.joshi@gvs.example', '0', '', 'a1b2-0007', 'Female', DATE '1990-12-17', '5 Market Road', 'B.A.', 'Office Manager', '10-01-2018');

CREATE TABLE student(StudentCode VARCHAR PRIMARY KEY, StudentUserId VARCHAR, Name VARCHAR, ClassId VARCHAR, RollNo VARCHAR,
  ParentId VARCHAR, Gender VARCHAR, DOB DATE, AdmissionNo VARCHAR, FatherName VARCHAR, MotherName VARCHAR, House VARCHAR,
  BloodGroup VARCHAR, BusRoute VARCHAR, Mobile VARCHAR, Email VARCHAR);
INSERT INTO student VALUES
 ('S001', 'aarav@gvs', 'Aarav Kumar', '1', '1', 'P100', 'Male', DATE '2015-12-17', 'ADM1001', 'Ravi Kumar', 'Sita Kumar', 'Red', 'B+', 'Route 1', '9000000002', 'aarav@gvs.example'),
 ('S002', 'diya@gvs', 'Diya Kumar', '2', '4', 'P100', 'Female', DATE '2014-05-30', 'ADM1002', 'Ravi Kumar', 'Sita Kumar', 'Blue', 'O+', 'Route 1', '9000000002', 'diya@gvs.example'),
 ('S003', 'kabir@gvs', 'Kabir Shah', '3', '7', 'P300', 'Male', DATE '2010-11-05', 'ADM0903', 'Anil Shah', 'Rina Shah', 'Green', 'A+', 'Route 2', '9000000004', 'kabir@gvs.example'),
 ('S004', 'isha@gvs', 'Isha Iyer', '1', '2', 'P200', 'Female', DATE '2015-08-14', 'ADM1004', 'Mohan Iyer', 'Lata Iyer', 'Yellow', 'AB+', 'Route 2', '9000000003', 'isha@gvs.example'),
 ('S005', 'rohan@gvs', 'Rohan Das', '2', '5', 'P400', 'Male', DATE '2014-01-22', 'ADM1005', 'Vikas Das', 'Anita Das', 'Red', 'B-', '', '9000000008', 'rohan@gvs.example');

-- Module flags per school and member category ("*" applies to every category; a category's own row wins).
CREATE TABLE module_flag(ClientId VARCHAR, Category VARCHAR, Flag VARCHAR, Val VARCHAR);
INSERT INTO module_flag SELECT '4', '*', f, '1' FROM (VALUES 'SMS', 'News', 'TimeTable', 'NoticeCircular', 'Syllabus', 'Assignment',
  'AdminAssignment', 'PhotoGallery', 'SMSCommunication', 'OpinionPoll', 'TeacherProfile_digital', 'StudentProfile_digital', 'Attendence',
  'ClassAttandance', 'HomeWorkUpload', 'Calendar', 'ApplyForLeave', 'Alert', 'ContactUs', 'BusDetail', 'ProjectMIS', 'Birthday',
  'PastQuestionPaper', 'studentstrength', 'MCQ', 'LessonPlan', 'ExamSyallbus', 'ExamSchedule', 'LibrarySearch', 'newadmission',
  'TransferCertificate', 'ChangeRequest', 'ParentProfile', 'UrgentInfo', 'LocationMap', 'AttendanceNotMark', 'AssignmentMark',
  'MarksEntry', 'onlineFeePayment', 'ActivitiesFees', 'OnlineBookFeePayment', 'DebitCardPG', 'ProgressReport') AS t(f);

-- Device tokens for push messages; "Logout" as the token removes the member's row.
CREATE TABLE device(UserId VARCHAR, CommMemId VARCHAR, MobileNo VARCHAR, DeviceToken VARCHAR, AppType VARCHAR);
